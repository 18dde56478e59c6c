/*
 * Wraps a Long as a GenericNumber, passing the base class a method reference on class_2503.
 */
package brisavo.absops;

import brisavo.absops.lib.GenericNumber;

import net.minecraft.class_2503;

public class GenericLong extends GenericNumber<Long, class_2503> {

    public GenericLong(Long value) {
        super(value, class_2503::method_23251);
    }
}
