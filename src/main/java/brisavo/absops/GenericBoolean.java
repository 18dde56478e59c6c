package brisavo.absops;

import brisavo.absops.lib.GenericElement;

import net.minecraft.class_2481;

/**
 * Minecraft keeps booleans in byte tags, so the tag type is class_2481.
 */
public class GenericBoolean extends GenericElement<Boolean, class_2481> {

    public GenericBoolean(Boolean value) {
        super(value);
    }
}
