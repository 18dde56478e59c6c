package brisavo.absops;

import brisavo.absops.lib.GenericElement;

import net.minecraft.class_2481;
import net.minecraft.class_2499;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of elements, standing for the list tag class_2499.
 */
public class GenericList<V, T> extends GenericElement<List<GenericElement<V, T>>, class_2499> implements Iterable<GenericElement<V, T>> {

    /**
     * BYTE marks a list built from a byte array; every other list is ANY.
     */
    public enum Kind {
        BYTE,
        ANY
    }

    private final Kind kind;

    public GenericList() {
        this(Kind.ANY);
    }

    private GenericList(Kind kind) {
        super(new ArrayList<>());
        this.kind = kind;
    }

    /**
     * A BYTE-kind list holding one GenericByte for each byte.
     */
    public static GenericList<Byte, class_2481> from(byte[] bytes) {
        var list = new GenericList<Byte, class_2481>(Kind.BYTE);

        for(byte b : bytes)
            list.add(new GenericByte(b));

        return list;
    }

    public Kind kind() {
        return kind;
    }

    public void add(GenericElement<V, T> element) {
        value.add(element);
    }

    public int size() {
        return value.size();
    }

    public GenericElement<V, T> get(int index) {
        return value.get(index);
    }

    @Override
    public Iterator<GenericElement<V, T>> iterator() {
        return value.iterator();
    }
}
