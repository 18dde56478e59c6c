// Stand-in for the endec serialization framework (not served by the registry): a format that can replay its data into any serializer.
package io.wispforest.endec;

public interface SelfDescribedDeserializer<T> extends Deserializer<T> {

	<S> void readAny(SerializationContext ctx, Serializer<S> visitor);
}
