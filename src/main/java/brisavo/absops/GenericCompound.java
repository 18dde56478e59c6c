/*
 * Holds named child elements in one LinkedHashMap, and every method passes straight through to it,
 * so entrySet and forEach visit keys in the order they were first put; putting an existing key
 * again replaces its element but keeps its place.
 */
package brisavo.absops;

import brisavo.absops.lib.GenericElement;

import net.minecraft.class_2487;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * String keys to elements, kept in the order they were put, standing for the compound tag class_2487.
 */
public class GenericCompound extends GenericElement<Map<String, GenericElement<?, ?>>, class_2487> {

    public GenericCompound() {
        super(new LinkedHashMap<>());
    }

    public void put(String key, GenericElement<?, ?> element) {
        value.put(key, element);
    }

    /**
     * Gives null both for a missing key and for a key put with a null element, since put does not
     * reject null; containsKey tells the two apart.
     */
    public GenericElement<?, ?> get(String key) {
        return value.get(key);
    }

    public boolean containsKey(String key) {
        return value.containsKey(key);
    }

    public int size() {
        return value.size();
    }

    /**
     * This is the map's live view, so removing an entry through it removes that entry from the
     * compound.
     */
    public Set<Map.Entry<String, GenericElement<?, ?>>> entrySet() {
        return value.entrySet();
    }

    public void forEach(BiConsumer<String, GenericElement<?, ?>> action) {
        value.forEach(action);
    }
}
