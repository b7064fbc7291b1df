/*
 * Base for iterators over int values: subclasses supply nextInt, next boxes its result, remove
 * always throws, and forEachRemaining goes through the j$ Iterator default helper.
 */
package app.collections4;

import j$.util.Iterator$_CC;

import java.util.Iterator;
import java.util.function.Consumer;

public abstract class AbstractIntIterator implements Iterator, markers.MutableIteratorMarker, j$.util.Iterator {
    public abstract int nextInt();

    @Override public final void forEachRemaining(Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, consumer);
    }

    @Override public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override public final Object next() {
        return nextInt();
    }
}
