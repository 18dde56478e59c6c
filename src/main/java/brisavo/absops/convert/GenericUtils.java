package brisavo.absops.convert;

import brisavo.absops.GenericByte;
import brisavo.absops.GenericDouble;
import brisavo.absops.GenericFloat;
import brisavo.absops.GenericInt;
import brisavo.absops.GenericLong;
import brisavo.absops.GenericShort;
import brisavo.absops.lib.GenericNumber;

public class GenericUtils {

	/**
	 * Reads a number followed by its type letter (b, s, i, l, f or d, in either case) into the
	 * matching wrapper. Returns null when there is no such letter or the rest does not parse as
	 * that type, out-of-range values included.
	 */
	public static GenericNumber<?, ?> unsuffix(String value) {
		if(value.isEmpty())
			return null;

		var number = value.substring(0, value.length() - 1);

		try {
			return switch(Character.toLowerCase(value.charAt(value.length() - 1))) {
				case 'b' -> new GenericByte(Byte.parseByte(number));
				case 's' -> new GenericShort(Short.parseShort(number));
				case 'i' -> new GenericInt(Integer.parseInt(number));
				case 'l' -> new GenericLong(Long.parseLong(number));
				case 'f' -> {
					float f = Float.parseFloat(number);
					yield Float.isInfinite(f) ? null : new GenericFloat(f);
				}
				case 'd' -> {
					double d = Double.parseDouble(number);
					yield Double.isInfinite(d) ? null : new GenericDouble(d);
				}
				default -> null;
			};
		} catch(NumberFormatException e) {
			return null;
		}
	}
}
