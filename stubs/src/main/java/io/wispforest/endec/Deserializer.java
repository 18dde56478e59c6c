// Stand-in for the endec serialization framework (not served by the registry): a format that values are read from.
package io.wispforest.endec;

import java.util.Iterator;
import java.util.Optional;

public interface Deserializer<T> {

	byte readByte(SerializationContext ctx);

	short readShort(SerializationContext ctx);

	int readInt(SerializationContext ctx);

	long readLong(SerializationContext ctx);

	float readFloat(SerializationContext ctx);

	double readDouble(SerializationContext ctx);

	int readVarInt(SerializationContext ctx);

	long readVarLong(SerializationContext ctx);

	boolean readBoolean(SerializationContext ctx);

	String readString(SerializationContext ctx);

	byte[] readBytes(SerializationContext ctx);

	<V> Optional<V> readOptional(SerializationContext ctx, Endec<V> endec);

	<E> Sequence<E> sequence(SerializationContext ctx, Endec<E> elementEndec);

	<V> Map<V> map(SerializationContext ctx, Endec<V> valueEndec);

	Struct struct();

	interface Sequence<E> extends Iterator<E> {
	}

	interface Map<V> extends Iterator<java.util.Map.Entry<String, V>> {
	}

	interface Struct {
		<F> F field(String name, SerializationContext ctx, Endec<F> endec);

		<F> F field(String name, SerializationContext ctx, Endec<F> endec, F defaultValue);
	}
}
