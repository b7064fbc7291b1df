/*
 * Read-only iterator over an object array that walks from index 0 with c as the next index; it
 * serves as both a java.util.Iterator and a j$.util.Iterator.
 */
package kotlin.jvm.internal;

import j$.util.Iterator$_CC;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Consumer;

import markers.MutableIteratorMarker;

public final class c_2<T> implements Iterator<T>, MutableIteratorMarker, j$.util.Iterator {
    public final T[] a;
    public int c;

    public c_2(T[] array) {
        l_2.f(array, "array");
        this.a = array;
    }

    @Override // j$.util.Iterator
    public final void forEachRemaining(Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, consumer);
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.c < this.a.length;
    }

    @Override // java.util.Iterator
    public final T next() {
        try {
            T[] items = this.a;
            int current = this.c;
            this.c = current + 1;
            return items[current];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoing the increment keeps c at the array length, so every call after the last
            // element throws NoSuchElementException rather than ArrayIndexOutOfBoundsException.
            this.c--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Always throws, so callers cannot remove elements through this iterator.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
