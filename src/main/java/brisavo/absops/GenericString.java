package brisavo.absops;

import brisavo.absops.lib.GenericElement;

import net.minecraft.class_2519;

/**
 * A wrapped String, standing for the string tag class_2519.
 */
public class GenericString extends GenericElement<String, class_2519> {

    public GenericString(String value) {
        super(value);
    }
}
