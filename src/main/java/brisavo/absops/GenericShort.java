/*
 * Wraps a Short as a GenericNumber, passing the base class a method reference on class_2516.
 */
package brisavo.absops;

import brisavo.absops.lib.GenericNumber;

import net.minecraft.class_2516;

public class GenericShort extends GenericNumber<Short, class_2516> {

    public GenericShort(Short value) {
        super(value, class_2516::method_23254);
    }
}
