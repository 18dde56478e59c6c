/*
 * Wraps an Integer as a GenericNumber, passing the base class a method reference on class_2497.
 */
package brisavo.absops;

import brisavo.absops.lib.GenericNumber;

import net.minecraft.class_2497;

public class GenericInt extends GenericNumber<Integer, class_2497> {

    public GenericInt(Integer value) {
        super(value, class_2497::method_23247);
    }
}
