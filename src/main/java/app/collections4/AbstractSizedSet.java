/*
 * Set base whose final size forwards to getSize; subclasses must also supply add.
 */
package app.collections4;

import java.util.AbstractSet;
import java.util.Set;

public abstract class AbstractSizedSet<E> extends AbstractSet<E> implements Set<E>, markers.SetMarker {
    public abstract int getSize();

    @Override public final int size() {
        return getSize();
    }

    @Override public abstract boolean add(E e);
}
