/*
 * Wraps a Double as a GenericNumber, passing the base class a method reference on class_2489.
 */
package brisavo.absops;

import brisavo.absops.lib.GenericNumber;

import net.minecraft.class_2489;

public class GenericDouble extends GenericNumber<Double, class_2489> {

    public GenericDouble(Double value) {
        super(value, class_2489::method_23241);
    }
}
