/*
 * Encodes values into a tree of GenericElement objects through endec, mirroring
 * GenericDeserializer. Each write method wraps its value in the matching element and hands it to
 * RecursiveSerializer's consume; the PATCH_NBT and PATCH_JSON attributes change only writeByte and
 * writeString. Sequence, Map and Struct collect children into a new GenericList or
 * GenericCompound, encoding each child inside the parent's frame so its consumed element is
 * captured. The finished container is consumed only when end is called, so end is required for it
 * to be written.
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

import io.wispforest.endec.Endec;
import io.wispforest.endec.SelfDescribedSerializer;
import io.wispforest.endec.SerializationContext;
import io.wispforest.endec.Serializer;
import io.wispforest.endec.util.RecursiveSerializer;

import java.util.Optional;

@SuppressWarnings("ALL")
public class GenericSerializer extends RecursiveSerializer<GenericElement<?, ?>> implements SelfDescribedSerializer<GenericElement<?, ?>> {

	public GenericSerializer() {
		// The result starts as null until a value is consumed.
		super(null);
	}

	public void writeBoolean(SerializationContext ctx, boolean value) {
		this.consume(new GenericBoolean(value));
	}

	public void writeBytes(SerializationContext ctx, byte[] value) {
		this.consume(GenericList.from(value));
	}

	public void writeShort(SerializationContext ctx, short value) {
		this.consume(new GenericShort(value));
	}

	public void writeInt(SerializationContext ctx, int value) {
		this.consume(new GenericInt(value));
	}

	public void writeVarInt(SerializationContext ctx, int value) {
		// Var-length ints are stored the same as plain ints, matching readVarInt on the read side.
		this.consume(new GenericInt(value));
	}

	public void writeFloat(SerializationContext ctx, float value) {
		this.consume(new GenericFloat(value));
	}

	public void writeLong(SerializationContext ctx, long value) {
		this.consume(new GenericLong(value));
	}

	public void writeVarLong(SerializationContext ctx, long value) {
		this.consume(new GenericLong(value));
	}

	public void writeDouble(SerializationContext ctx, double value) {
		this.consume(new GenericDouble(value));
	}

	/**
	 * Example: with PATCH_NBT set, byte 1 is stored as GenericBoolean true and byte 5 as
	 * GenericByte 5; reqnum turns the boolean back into a byte on reading.
	 */
	public void writeByte(SerializationContext ctx, byte value) {
		// NBT stores booleans as bytes; 0 and 1 are turned back into booleans
		if(ctx.hasAttribute(GenericAttributes.PATCH_NBT) && (value == 0 || value == 1))
			this.consume(new GenericBoolean(value != 0));
		else
			this.consume(new GenericByte(value));
	}

	public void writeString(SerializationContext ctx, String value) {
		if(ctx.hasAttribute(GenericAttributes.PATCH_JSON)) {
			// With PATCH_JSON set, a string that unsuffix parses is stored as the number it names;
			// one that fails to parse falls through to a plain string.
			var attempt = GenericUtils.unsuffix(value);

			if(attempt != null) {
				this.consume(attempt);
				return;
			}
		}

		this.consume(new GenericString(value));
	}

	public <T> void writeOptional(SerializationContext ctx, Endec<T> endec, Optional<T> optional) {
		// An empty Optional consumes nothing, so inside a struct the field is left out because
		// wasEncoded is false.
		optional.ifPresent(value -> endec.encode(ctx, this, value));
	}

	public record Sequence<T>(GenericSerializer parent, SerializationContext ctx, Endec<T> endec, GenericList result) implements Serializer.Sequence<T> {

		@Override
		public void element(T element) {
			// frame captures whatever the nested encode consumes; require fails if nothing was
			// consumed, so every element must encode to a value.
			this.parent().frame(encoded -> {
				this.endec().encode(this.ctx(), this.parent(), element);
				//noinspection unchecked
				this.result().add(encoded.require("sequence element"));
			}, false);
		}

		@Override
		public void end() {
			// The collected list is consumed only here; without end the elements never reach the
			// result.
			this.parent().consume(this.result());
		}
	}

	public<T> Serializer.Sequence<T> sequence(SerializationContext ctx, Endec<T> endec, int size) {
		// The size hint is ignored; the list grows as elements are added.
		return new Sequence<>(this, ctx, endec, new GenericList());
	}

	public record Map<T>(GenericSerializer parent, SerializationContext ctx, Endec<T> endec, GenericCompound result) implements Serializer.Map<T> {

		@Override
		public void entry(String key, T value) {
			// Like sequence elements, each value must encode to something, or require fails.
			this.parent().frame(encoded -> {
				this.endec().encode(this.ctx(), this.parent(), value);
				this.result().put(key, encoded.require("map value"));
			}, false);
		}

		@Override
		public void end() {
			this.parent().consume(this.result());
		}
	}

	@Override
	public <T> Serializer.Map<T> map(SerializationContext ctx, Endec<T> endec, int size) {
		// The size hint is ignored here as well.
		return new Map<>(this, ctx, endec, new GenericCompound());
	}

	public record Struct(GenericSerializer parent, GenericCompound result) implements Serializer.Struct {

		@Override
		public <F> Struct field(String name, SerializationContext ctx, Endec<F> endec, F value) {
			this.parent().frame(encoded -> {
				endec.encode(ctx, this.parent(), value);
				// Fields that encode nothing, such as an empty Optional, are skipped instead of
				// failing require, so they are absent from the compound.
				if(encoded.wasEncoded())
					this.result().put(name, encoded.require("struct field"));
			}, true);

			// Returning this lets field calls be chained before end.
			return this;
		}

		@Override
		public void end() {
			this.parent().consume(this.result());
		}
	}

	@Override
	public Serializer.Struct struct() {
		return new Struct(this, new GenericCompound());
	}
}
