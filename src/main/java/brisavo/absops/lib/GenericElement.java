package brisavo.absops.lib;

/**
 * A node of the generic element tree: it wraps a Java value V and stands for the Minecraft tag type T.
 */
public abstract class GenericElement<V, T> {

    protected final V value;

    protected GenericElement(V value) {
        this.value = value;
    }

    public V get() {
        return value;
    }
}
