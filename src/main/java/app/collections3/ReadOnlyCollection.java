/*
 * Base for a collection that iterates through the list view its subclass returns from asList,
 * while slots pair a class key with an index.
 */
package app.collections3;

import markers.MutableIteratorMarker;

import reflect.ClassRef;

import java.util.Iterator;

public abstract class ReadOnlyCollection<K, V> implements Iterable<V>, MutableIteratorMarker {
    public static abstract class Slot<K, V, T extends V> {
        public final ClassRef<? extends K> key;
        public final int index;

        public Slot(int index, ClassRef key) {
            this.key = key;
            this.index = index;
        }
    }

    public final boolean isEmpty() {
        // Reads the size of the entries held by ListBackedCollection, so this call needs the
        // object to be one.
        return ((ListBackedCollection) this).entries.size() == 0;
    }

    @Override  // java.lang.Iterable
    public final Iterator<V> iterator() {
        return this.asList().iterator();
    }

    public abstract IndexedList<V> asList();
}
