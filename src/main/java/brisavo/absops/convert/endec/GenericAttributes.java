package brisavo.absops.convert.endec;

import io.wispforest.endec.SerializationAttribute;

/**
 * Markers that adjust how GenericSerializer and GenericDeserializer treat data from JSON and NBT.
 */
public class GenericAttributes {

	/**
	 * Strings may carry suffixed numbers, such as "5b".
	 */
	public static final SerializationAttribute PATCH_JSON = SerializationAttribute.marker("patch_json");

	/**
	 * The bytes 0 and 1 are booleans.
	 */
	public static final SerializationAttribute PATCH_NBT = SerializationAttribute.marker("patch_nbt");
}
