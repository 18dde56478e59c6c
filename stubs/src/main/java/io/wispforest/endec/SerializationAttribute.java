// Stand-in for the endec serialization framework (not served by the registry): a named marker a context can carry.
package io.wispforest.endec;

public record SerializationAttribute(String name) {

	public static SerializationAttribute marker(String name) {
		return new SerializationAttribute(name);
	}
}
