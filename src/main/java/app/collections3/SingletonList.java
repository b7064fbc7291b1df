/*
 * Read-only list of one element: the element and the index it answers to are set in the
 * constructor, lookups match only that index, iteration yields the element once, and writes are
 * refused.
 */
package app.collections3;

import attributes.Attribute;

import j$.util.Iterator$_CC;

import markers.MutableIteratorMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Consumer;

public final class SingletonList<T> extends IndexedList<T> {
    public final T element;
    public final int index;

    public SingletonList(Attribute element, int index) {
        this.element = (T) element;
        this.index = index;
    }

    @Override
    public final T get(int i) {
        // Any other index yields null instead of throwing; with index 2, get(2) returns the
        // element and get(0) returns null.
        return i == this.index ? this.element : null;
    }

    @Override  // java.lang.Iterable
    public final Iterator<T> iterator() {
        final class SingletonIterator implements Iterator<T>, MutableIteratorMarker, j$.util.Iterator {
            /**
             * Starts true and turns false on the first next, so a second next throws
             * NoSuchElementException.
             */
            public boolean canGetMore = true;

            @Override
            public final T next() {
                if (!this.canGetMore) {
                    throw new NoSuchElementException();
                }
                this.canGetMore = false;
                return SingletonList.this.element;
            }

            @Override
            public final void forEachRemaining(Consumer consumer) {
                // Uses the default forEachRemaining, which calls next while hasNext is true, so
                // the consumer sees the element at most once.
                Iterator$_CC.$default$forEachRemaining(this, consumer);
            }

            @Override
            public final boolean hasNext() {
                return this.canGetMore;
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new SingletonIterator();
    }

    @Override
    public final void set(int i, T value) {
        // Every write throws, whatever the index or value.
        throw new IllegalStateException();
    }

    @Override
    public final int size() {
        // Always 1, whatever index the element is stored under.
        return 1;
    }
}
