/*
 * Wraps a Float as a GenericNumber, passing the base class a method reference on class_2494.
 */
package brisavo.absops;

import brisavo.absops.lib.GenericNumber;

import net.minecraft.class_2494;

public class GenericFloat extends GenericNumber<Float, class_2494> {

    public GenericFloat(Float value) {
        super(value, class_2494::method_23244);
    }
}
