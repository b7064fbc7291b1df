/*
 * Abstract list reached by position: get and set take an index, size gives the count, and
 * iteration walks the elements.
 */
package app.collections3;

import markers.MutableIteratorMarker;

import java.util.Iterator;

public abstract class IndexedList<T> implements Iterable<T>, MutableIteratorMarker {
    public abstract T get(int index);

    @Override  // java.lang.Iterable
    public abstract Iterator<T> iterator();

    public abstract void set(int index, T value);

    public abstract int size();
}
