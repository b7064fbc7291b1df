/*
 * Gives read-only lists their shared behaviour, built entirely on a subclass's get and size. Each
 * mutating List method throws UnsupportedOperationException naming the concrete class. equals and
 * hashCode follow the java.util.List rules, so these lists compare equal to any List holding the
 * same elements in order. subList returns ImmutableSubList, a window onto a source list kept as
 * offset and length, and iterators come from PageDao positioned at a start index.
 */
package util.immutable;

import collect.CursorList;

import collections.UnmodifiableCollection;

import consumers.BiObjConsumer;
import consumers.ObjConsumer;

import format.AbstractColl;

import indexing.IndexedObjConsumer;

import j$.util.Objects;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

import lookup.ApiTypes;

import strings.StringConcat;

import traversal.Traversals;

public abstract class ImmutableList<T> extends UnmodifiableCollection<T> implements CursorList<T>, List<T>, j$.util.List {

    /**
     * Reads through to its source on every get instead of copying elements, and nested sub-lists
     * stay anchored on the original source rather than on each other.
     */
    public static final class ImmutableSubList<T> extends ImmutableList<T> implements Serializable, RandomAccess {
        private static final long serialVersionUID = 1;

        public final CursorList<T> source;
        public final int offset;
        public final int length;

        /**
         * Checks run in order: negative fromIndex, then toIndex past the source size, then
         * fromIndex greater than toIndex. For a source of size 5, (1, 4) gives offset 1 and length
         * 3, (2, 2) gives an empty view, and (3, 2) throws IllegalArgumentException.
         */
        public ImmutableSubList(CursorList<T> list, int fromIndex, int toIndex) {
            if (fromIndex < 0) {
                throw new IndexOutOfBoundsException(StringConcat.concat("fromIndex = ", fromIndex));
            }
            if (toIndex > list.size()) {
                throw new IndexOutOfBoundsException(StringConcat.concat("toIndex = ", toIndex));
            }
            if (fromIndex <= toIndex) {
                this.source = list;
                this.offset = fromIndex;
                this.length = toIndex - fromIndex;
                return;
            }
            throw new IllegalArgumentException("fromIndex(" + fromIndex + ") > toIndex(" + toIndex + ")");
        }

        /**
         * Java serialization writes the object returned here in place of this sub-list.
         */
        public Object writeReplace() {
            return ApiTypes.RECORD_TYPE.proxyFor(this);
        }

        @Override
        public final Iterator<T> iterator() {
            return listIterator(0);
        }

        @Override // java.util.List
        public final T get(int index) {
            // Bounds are checked against this view's length, not the source size, before shifting
            // by offset. With offset 2 and length 3, get(1) reads source index 3 and get(3)
            // throws.
            int length = this.length;
            if (index >= length || index < 0) {
                throw new IndexOutOfBoundsException(StringConcat.concatPair("Index: ", index, " Size: ", length));
            }
            return this.source.get(index + this.offset);
        }

        @Override
        public final void each(ObjConsumer<? super T> objConsumer) {
            Traversals.each(this, objConsumer);
        }

        @Override
        public final void forEachWithIndex(IndexedObjConsumer<? super T> indexedObjConsumer) {
            Traversals.forEachWithIndex(this, indexedObjConsumer);
        }

        @Override
        public final <P> void forEachWith(BiObjConsumer<? super T, ? super P> biObjConsumer, P p) {
            // Goes through get, so each element read is bounds-checked and shifted by offset.
            int size = size();
            for (int i = 0; i < size; i++) {
                biObjConsumer.accept(get(i), p);
            }
        }

        @Override // java.util.List
        public final int size() {
            return this.length;
        }

        @Override // java.util.List
        public final ImmutableSubList<T> subList(int fromIndex, int toIndex) {
            if (fromIndex < 0) {
                throw new IndexOutOfBoundsException(StringConcat.concat("fromIndex = ", fromIndex));
            }
            // Bounds here are relative to this view, so toIndex may not exceed length even if the
            // source is longer.
            if (toIndex > this.length) {
                throw new IndexOutOfBoundsException(StringConcat.concat("toIndex = ", toIndex));
            }
            if (fromIndex > toIndex) {
                throw new IllegalArgumentException("fromIndex(" + fromIndex + ") > toIndex(" + toIndex + ")");
            }
            int offset = this.offset;
            // Re-anchors on the original source. With offset 2, subList(1, 3) covers source
            // indices 3 to 4.
            return new ImmutableSubList<>(this.source, fromIndex + offset, offset + toIndex);
        }
    }

    @Override // java.util.List
    public final void add(int index, T t) {
        throw new UnsupportedOperationException("Cannot call add() on " + getClass().getSimpleName());
    }

    @Override // java.util.List
    public final boolean addAll(int index, Collection<? extends T> collection) {
        throw new UnsupportedOperationException("Cannot call addAll() on " + getClass().getSimpleName());
    }

    /**
     * Accepts any List of equal size and elements in the same order, comparing with Objects.equals
     * so null elements match null. RandomAccess lists are read by index; other lists are walked
     * with one iterator, and a final hasNext check rejects an iterator that yields more elements
     * than its size reported.
     */
    @Override // java.util.List
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        if (size() != list.size()) {
            return false;
        }
        if (list instanceof RandomAccess) {
            int size = size();
            for (int i = 0; i < size; i++) {
                if (!Objects.equals(get(i), list.get(i))) {
                    return false;
                }
            }
        } else {
            Iterator otherIterator = list.iterator();
            int size = size();
            for (int i = 0; i < size; i++) {
                if (!otherIterator.hasNext() || !Objects.equals(get(i), otherIterator.next())) {
                    return false;
                }
            }
            if (otherIterator.hasNext()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the standard List hash: starting at 1, each step multiplies by 31 and adds the
     * element's hash, or 0 for null. For [a, b] that is 961 + 31·hash(a) + hash(b), and an empty
     * list hashes to 1.
     */
    @Override // java.util.List
    public int hashCode() {
        int size = size();
        int hash = 1;
        for (int i = 0; i < size; i++) {
            T t = get(i);
            hash = (hash * 31) + (t == null ? 0 : t.hashCode());
        }
        return hash;
    }

    /**
     * null is found by identity with null; any other value is found by calling obj.equals on each
     * element, so the argument's equals decides the match. Returns -1 when nothing matches.
     */
    @Override // java.util.List
    public int indexOf(Object obj) {
        int size = size();
        int i = 0;
        if (obj == null) {
            while (i < size) {
                if (get(i) == null) {
                    return i;
                }
                i++;
            }
            return -1;
        }
        while (i < size) {
            if (obj.equals(get(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override // java.util.List
    public int lastIndexOf(Object obj) {
        // On an empty list i starts at -1, so both loops are skipped and -1 is returned.
        int i = size() - 1;
        if (obj == null) {
            while (i >= 0) {
                if (get(i) == null) {
                    return i;
                }
                i--;
            }
            return -1;
        }
        while (i >= 0) {
            if (obj.equals(get(i))) {
                return i;
            }
            i--;
        }
        return -1;
    }

    @Override // java.util.List
    public final ListIterator<T> listIterator() {
        return new PageDao(this, 0);
    }

    @Override // java.util.List
    public final ListIterator<T> listIterator(int index) {
        // index may equal size(), placing the iterator after the last element; a negative or
        // larger index throws.
        if (index >= 0 && index <= size()) {
            return new PageDao(this, index);
        }
        throw new IndexOutOfBoundsException(StringConcat.concat("Index: ", index));
    }

    @Override // java.util.List
    public final T remove(int index) {
        throw new UnsupportedOperationException("Cannot call remove() on " + getClass().getSimpleName());
    }

    @Override // java.util.List
    public final void replaceAll(UnaryOperator<T> unaryOperator) {
        throw new UnsupportedOperationException("Cannot call replaceAll() on " + getClass().getSimpleName());
    }

    @Override // java.util.List
    public final T set(int index, T t) {
        throw new UnsupportedOperationException("Cannot call set() on " + getClass().getSimpleName());
    }

    @Override
    public final ImmutableList openCursor() {
        // Returns this same instance; nothing is copied.
        return this;
    }

    @Override // java.util.List
    public final void sort(Comparator<? super T> comparator) {
        throw new UnsupportedOperationException("Cannot call sort() on " + getClass().getSimpleName());
    }

    @Override
    public void appendTo(StringBuilder sb) {
        AbstractColl.appendElements(this, sb);
    }

    @Override
    public void forEachWithIndex(IndexedObjConsumer<? super T> indexedObjConsumer) {
        int size = size();
        // Visits indices in ascending order, passing each index with its element.
        for (int i = 0; i < size; i++) {
            T t = get(i);
            indexedObjConsumer.accept(i, t);
        }
    }

    @Override
    public <P> void forEachWith(BiObjConsumer<? super T, ? super P> biObjConsumer, P p) {
        int size = size();
        for (int i = 0; i < size; i++) {
            T t = get(i);
            biObjConsumer.accept(t, p);
        }
    }

    @Override // java.util.List
    public Iterator<T> iterator() {
        return listIterator(0);
    }

    /**
     * Calls get for each index and returns how many calls completed, which equals size() whenever
     * get does not throw.
     */
    @Override
    public int count() {
        int size = size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            get(i);
            count++;
        }
        return count;
    }

    @Override // java.util.List
    public ImmutableSubList<T> subList(int fromIndex, int toIndex) {
        // Bounds are checked by the ImmutableSubList constructor against this list's size().
        return new ImmutableSubList<>(this, fromIndex, toIndex);
    }
}
