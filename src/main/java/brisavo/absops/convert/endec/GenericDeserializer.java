/*
 * Decodes a tree of GenericElement values through endec. Each read method takes the current value
 * from RecursiveDeserializer's getValue and casts it to the element type it expects, so an element
 * of another type throws ClassCastException. Numeric reads go through reqnum, which applies the
 * PATCH_JSON and PATCH_NBT context attributes; boolean and string reads skip them. Sequence, Map
 * and Struct walk lists and compounds, using the parent's frame to make each child the current
 * value while its endec decodes it. readAny instead replays the whole tree into another
 * Serializer, one element at a time.
 */
package brisavo.absops.convert.endec;

import brisavo.absops.GenericBoolean;
import brisavo.absops.GenericByte;
import brisavo.absops.GenericCompound;
import brisavo.absops.GenericDouble;
import brisavo.absops.GenericFloat;
import brisavo.absops.GenericInt;
import brisavo.absops.GenericList;
import brisavo.absops.GenericLong;
import brisavo.absops.GenericShort;
import brisavo.absops.GenericString;
import brisavo.absops.convert.GenericUtils;
import brisavo.absops.lib.GenericElement;
import brisavo.absops.lib.GenericNumber;

import io.wispforest.endec.Deserializer;
import io.wispforest.endec.Endec;
import io.wispforest.endec.SelfDescribedDeserializer;
import io.wispforest.endec.SerializationContext;
import io.wispforest.endec.Serializer;
import io.wispforest.endec.util.RecursiveDeserializer;

import java.util.Iterator;
import java.util.Optional;

@SuppressWarnings({"unchecked", "rawtypes"})
public class GenericDeserializer extends RecursiveDeserializer<GenericElement<?, ?>> implements SelfDescribedDeserializer<GenericElement<?, ?>> {

	public GenericDeserializer(GenericElement<?, ?> in) {
		super(in);
	}

	@Override
	public byte readByte(SerializationContext ctx) {
		// Only an exact GenericByte passes the cast, so a GenericInt holding a small value throws
		// here rather than being narrowed.
		return ((GenericByte) reqnum(ctx)).get().byteValue();
	}

	@Override
	public short readShort(SerializationContext ctx) {
		return ((GenericShort) reqnum(ctx)).get().shortValue();
	}

	@Override
	public int readInt(SerializationContext ctx) {
		return ((GenericInt) reqnum(ctx)).get().intValue();
	}

	@Override
	public long readLong(SerializationContext ctx) {
		return ((GenericLong) reqnum(ctx)).get().longValue();
	}

	@Override
	public float readFloat(SerializationContext ctx) {
		return ((GenericFloat) reqnum(ctx)).get().floatValue();
	}

	@Override
	public double readDouble(SerializationContext ctx) {
		return ((GenericDouble) reqnum(ctx)).get().doubleValue();
	}

	@Override
	public boolean readBoolean(SerializationContext ctx) {
		return ((GenericBoolean) getValue()).get();
	}

	@Override
	public String readString(SerializationContext ctx) {
		return ((GenericString) getValue()).get();
	}

	@Override
	public int readVarInt(SerializationContext ctx) {
		// Var-length ints have no separate element form, so they are read as plain GenericInt
		// values.
		return readInt(ctx);
	}

	@Override
	public long readVarLong(SerializationContext ctx) {
		return readLong(ctx);
	}

	@Override
	public <T> Optional<T> readOptional(SerializationContext ctx, Endec<T> endec) {
		// Always returns a present Optional holding the decoded current value; an empty result is
		// never produced here.
		return Optional.of(endec.decode(ctx, this));
	}

	@Override
	public byte[] readBytes(SerializationContext ctx) {
		// Byte arrays are held as lists, and every entry must be a GenericByte for bytes to
		// succeed.
		return bytes((GenericList) getValue());
	}

	@Override
	public <T> void readAny(SerializationContext ctx, Serializer<T> visitor) {
		visit(ctx, visitor, getValue());
	}

	// Replays elem into visitor, choosing the write call by the element's runtime class. Unlike
	// reqnum, a string is always tried with unsuffix here, whatever attributes the context has.
	private <T> void visit(SerializationContext ctx, Serializer<T> visitor, GenericElement<?, ?> elem) {
		if(elem instanceof GenericString str) {
			GenericNumber<?, ?> num = GenericUtils.unsuffix(str.get());

			// Replacing elem lets the numeric checks below handle the parsed number, because they
			// are independent ifs rather than an else chain.
			if(num == null)
				visitor.writeString(ctx, str.get());
			else
				elem = num;
		}

		if(elem instanceof GenericBoolean bool)
			visitor.writeBoolean(ctx, bool.get());

		if(elem instanceof GenericByte byteTag)
			visitor.writeByte(ctx, byteTag.get());

		if(elem instanceof GenericShort shortTag)
			visitor.writeShort(ctx, shortTag.get());

		if(elem instanceof GenericInt intTag)
			visitor.writeInt(ctx, intTag.get());

		if(elem instanceof GenericLong longTag)
			visitor.writeLong(ctx, longTag.get());

		if(elem instanceof GenericFloat floatTag)
			visitor.writeFloat(ctx, floatTag.get());

		if(elem instanceof GenericDouble doubleTag)
			visitor.writeDouble(ctx, doubleTag.get());

		if(elem instanceof GenericList<?, ?> list) {
			// Byte-kind lists go to writeBytes as one array instead of a sequence of single bytes.
			if(list.kind() == GenericList.Kind.BYTE) {
				visitor.writeBytes(ctx, bytes(list));
			} else {
				// The element endec's encoder recurses into visit for each child; its decoder just
				// returns null and is unused in this direction. The list size is passed as the
				// size hint.
				try(var s = visitor.sequence(ctx, Endec.of((c, v, e) -> visit(c, v, (GenericElement<?, ?>) e), (ctx1, val) -> null), list.size())) {
					list.forEach(s::element);
				}
			}
		}

		if(elem instanceof GenericCompound tag) {
			// Compounds are replayed as maps, with each entry's key and value handed to m::entry
			// and the value recursing through visit.
			try(var m = visitor.map(ctx, Endec.of((c, v, e) -> visit(c, v, (GenericElement<?, ?>) e), (ctx1, val) -> null), tag.size())) {
				tag.forEach(m::entry);
			}
		}
	}

	// Copies the list into an array of the same length; an empty list gives an empty array, and a
	// non-GenericByte entry throws ClassCastException.
	private byte[] bytes(GenericList<?, ?> list) {
		byte[] out = new byte[list.size()];

		for(int i = 0; i < list.size(); i++)
			out[i] = ((GenericByte) list.get(i)).get();

		return out;
	}

	// Returns the current value, replacing a suffixed string with its number only when PATCH_JSON
	// is set, and a boolean with its byte only when PATCH_NBT is set.
	private GenericElement<?, ?> reqnum(SerializationContext ctx) {
		var elem = getValue();

		// JSON-patched data may carry numbers as suffixed strings
		if(ctx.hasAttribute(GenericAttributes.PATCH_JSON) && elem instanceof GenericString str)
			elem = GenericUtils.unsuffix(str.get());

		// NBT-patched data stores the bytes 0 and 1 as booleans
		if(ctx.hasAttribute(GenericAttributes.PATCH_NBT) && elem instanceof GenericBoolean bool)
			elem = new GenericByte((byte) (bool.get() ? 1 : 0));

		// Example: with PATCH_NBT set, GenericBoolean true becomes GenericByte 1, so readByte
		// returns 1, while readInt still fails its cast because only a GenericByte is produced.
		return elem;
	}

	// Decodes list elements lazily: each next advances the iterator inside the parent's frame,
	// which makes that element the current value while endec decodes it.
	public record Sequence<T>(GenericDeserializer parent, SerializationContext ctx, Endec<T> endec, Iterator<? extends GenericElement<?, ?>> elements, int estimatedSize) implements Deserializer.Sequence<T> {

		@Override
		public boolean hasNext() {
			return this.elements().hasNext();
		}

		@Override
		public T next() {
			// Callers must check hasNext first; next on an exhausted iterator throws from the
			// iterator itself.
			return this.parent().frame(this.elements()::next, () -> this.endec().decode(this.ctx(), this.parent()), false);
		}
	}

	@Override
	public <T> Deserializer.Sequence<T> sequence(SerializationContext ctx, Endec<T> endec) {
		var list = (GenericList<?, ?>) getValue();
		// estimatedSize is the list's size at the moment the sequence is created.
		return new Sequence<>(this, ctx, endec, list.iterator(), list.size());

	}

	public record Map<T>(GenericDeserializer parent, SerializationContext ctx, Endec<T> endec, Iterator<java.util.Map.Entry<String, GenericElement<?, ?>>> entries, int estimatedSize) implements Deserializer.Map<T> {

		@Override
		public boolean hasNext() {
			return this.entries().hasNext();
		}

		@Override
		public java.util.Map.Entry<String, T> next() {
			var entry = this.entries().next();
			// The key is kept as is; only the value is decoded, with the entry's value as the
			// current element while decoding.
			return this.parent().frame(entry::getValue, () -> java.util.Map.entry(entry.getKey(), this.endec().decode(this.ctx(), this.parent())), false);
		}
	}

	// Reads named fields from a compound on demand, in whatever order the endec asks for them.
	public record Struct(GenericDeserializer parent, GenericCompound fields) implements Deserializer.Struct {

		@Override
		public <F> F field(String name, SerializationContext ctx, Endec<F> endec) {
			var ret = this.field(name, ctx, endec, null);

			// A missing field and a field that decodes to null both end up here, since the lookup
			// with a null default cannot tell them apart.
			if(ret == null)
				throw new NullPointerException("no such field");

			return ret;
		}

		@Override
		public <F> F field(String name, SerializationContext ctx, Endec<F> endec, F defaultValue) {
			// Only the key's presence is checked; a present key is always decoded and never
			// replaced by the default.
			if(!this.fields().containsKey(name))
				return defaultValue;

			// Unlike Sequence and Map, this frame call passes true.
			return this.parent().frame(() -> this.fields().get(name), () -> endec.decode(ctx, this.parent()), true);
		}
	}

	@Override
	public <T> Deserializer.Map<T> map(SerializationContext ctx, Endec<T> endec) {
		// The cast throws if the current value is not a compound.
		var tag = (GenericCompound) getValue();
		return new Map<>(this, ctx, endec, tag.entrySet().iterator(), tag.size());
	}

	@Override
	public Deserializer.Struct struct() {
		return new Struct(this, (GenericCompound) getValue());
	}
}
