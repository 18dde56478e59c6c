// Stand-in for the endec serialization framework (not served by the registry): the attributes an encode or decode runs under.
package io.wispforest.endec;

import java.util.Set;

public final class SerializationContext {

	private final Set<SerializationAttribute> attributes;

	private SerializationContext(Set<SerializationAttribute> attributes) {
		this.attributes = attributes;
	}

	public static SerializationContext empty() {
		return attributes();
	}

	public static SerializationContext attributes(SerializationAttribute... attributes) {
		return new SerializationContext(Set.of(attributes));
	}

	public boolean hasAttribute(SerializationAttribute attribute) {
		return attributes.contains(attribute);
	}
}
