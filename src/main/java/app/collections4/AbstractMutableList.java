/*
 * List base whose size and index removal are final and forward to getSize and removeAt, so
 * subclasses implement those two plus get, set and add by position.
 */
package app.collections4;

import java.util.AbstractList;
import java.util.List;

public abstract class AbstractMutableList<E> extends AbstractList<E> implements List<E>, markers.ListMarker {
    public abstract int getSize();

    @Override public final int size() {
        return getSize();
    }

    @Override public abstract E set(int i, E e);

    @Override public abstract void add(int i, E e);

    @Override public final E remove(int i) {
        return removeAt(i);
    }

    public abstract E removeAt(int i);
}
