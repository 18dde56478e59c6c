// Stand-in for the endec serialization framework (not served by the registry): a format that records what kind each value is.
package io.wispforest.endec;

public interface SelfDescribedSerializer<T> extends Serializer<T> {
}
