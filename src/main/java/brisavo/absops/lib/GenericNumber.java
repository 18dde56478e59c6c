package brisavo.absops.lib;

import java.util.function.Function;

/**
 * A wrapped number that keeps the factory of its Minecraft tag.
 */
public abstract class GenericNumber<V extends Number, T> extends GenericElement<V, T> {

    private final Function<V, T> toTag;

    protected GenericNumber(V value, Function<V, T> toTag) {
        super(value);
        this.toTag = toTag;
    }

    /**
     * The Minecraft tag holding this number.
     */
    public T toTag() {
        return toTag.apply(value);
    }
}
