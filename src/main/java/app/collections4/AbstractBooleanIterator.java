/*
 * Base for iterators over boolean values: subclasses supply nextBoolean, next boxes its result,
 * remove always throws, and forEachRemaining goes through the j$ Iterator default helper.
 */
package app.collections4;

import j$.util.Iterator$_CC;

import java.util.Iterator;
import java.util.function.Consumer;

public abstract class AbstractBooleanIterator implements Iterator, markers.MutableIteratorMarker, j$.util.Iterator {
    public abstract boolean nextBoolean();

    @Override public final void forEachRemaining(Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, consumer);
    }

    @Override public final Object next() {
        return nextBoolean();
    }

    @Override public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
