/*
 * Collection base whose final size forwards to computeSize, the only count a subclass supplies.
 */
package app.collections4;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class AbstractSizedCollection<E> extends AbstractCollection<E> implements Collection<E>, markers.ExtendedMarker {
    public abstract int computeSize();

    @Override public final int size() {
        return computeSize();
    }
}
