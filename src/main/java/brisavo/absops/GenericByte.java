/*
 * Wraps a Byte as a GenericNumber, passing the base class a method reference on class_2481.
 */
package brisavo.absops;

import brisavo.absops.lib.GenericNumber;

import net.minecraft.class_2481;

public class GenericByte extends GenericNumber<Byte, class_2481> {

    public GenericByte(Byte value) {
        super(value, class_2481::method_23233);
    }
}
