// Stand-in for the endec serialization framework (not served by the registry): a format that values are written into.
package io.wispforest.endec;

import java.util.Optional;

public interface Serializer<T> {

	void writeByte(SerializationContext ctx, byte value);

	void writeShort(SerializationContext ctx, short value);

	void writeInt(SerializationContext ctx, int value);

	void writeLong(SerializationContext ctx, long value);

	void writeFloat(SerializationContext ctx, float value);

	void writeDouble(SerializationContext ctx, double value);

	void writeVarInt(SerializationContext ctx, int value);

	void writeVarLong(SerializationContext ctx, long value);

	void writeBoolean(SerializationContext ctx, boolean value);

	void writeString(SerializationContext ctx, String value);

	void writeBytes(SerializationContext ctx, byte[] value);

	<V> void writeOptional(SerializationContext ctx, Endec<V> endec, Optional<V> optional);

	<E> Sequence<E> sequence(SerializationContext ctx, Endec<E> elementEndec, int size);

	<V> Map<V> map(SerializationContext ctx, Endec<V> valueEndec, int size);

	Struct struct();

	T result();

	/**
	 * Closing a sequence, map or struct ends it.
	 */
	interface Ending extends AutoCloseable {
		void end();

		@Override
		default void close() {
			end();
		}
	}

	interface Sequence<E> extends Ending {
		void element(E element);
	}

	interface Map<V> extends Ending {
		void entry(String key, V value);
	}

	interface Struct extends Ending {
		<F> Struct field(String name, SerializationContext ctx, Endec<F> endec, F value);
	}
}
