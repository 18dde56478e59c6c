// Stand-in for the endec serialization framework (not served by the registry): an encoder and decoder pair.
package io.wispforest.endec;

public interface Endec<T> {

	void encode(SerializationContext ctx, Serializer<?> serializer, T value);

	T decode(SerializationContext ctx, Deserializer<?> deserializer);

	static <T> Endec<T> of(Encoder<T> encoder, Decoder<T> decoder) {
		return new Endec<>() {
			@Override
			public void encode(SerializationContext ctx, Serializer<?> serializer, T value) {
				encoder.encode(ctx, serializer, value);
			}

			@Override
			public T decode(SerializationContext ctx, Deserializer<?> deserializer) {
				return decoder.decode(ctx, deserializer);
			}
		};
	}

	interface Encoder<T> {
		void encode(SerializationContext ctx, Serializer<?> serializer, T value);
	}

	interface Decoder<T> {
		T decode(SerializationContext ctx, Deserializer<?> deserializer);
	}
}
