/*
 * Acts as a list that never holds an element: queries answer zero or false, traversals, sort and
 * replaceAll do nothing, and get and set throw IndexOutOfBoundsException for every index.
 * Iterators come from one shared empty holder cast to the element type. clone hands back the same
 * instance, and deserialization swaps the read object for the one ApiTypes.NODE_TYPE.empty()
 * returns.
 */
package app.collect.empty;

import android.support.v4.media.f_2;
import app.club.MetadataDecoder;
import collect.ListSequence;
import consumers.BiObjConsumer;
import consumers.ObjConsumer;
import iterators.ListIteratorHolder;
import lookup.ApiTypes;
import procedures.IndexedObjConsumer;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.function.UnaryOperator;

/**
 * An immutable and empty {@link java.util.List} implementation.
 *
 * @param <T> The type of this list's elements.
 */
@SuppressWarnings("serial")
public final class EmptyList<T> extends AbstractEmptyList<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public final Object clone() {
        // With no state to copy, returning the same instance gives a clone that behaves
        // identically.
        return this;
    }
    
    @Override
    public final void forEachLegacy(IndexedObjConsumer<? super T> consumer) {}

    @Override
    public final <P> void forEachWithArg(BiObjConsumer<? super T, ? super P> consumer, P arg) {

    }

    @Override
    public final void sort(Comparator<? super T> comparator) {

    }

    @Override
    public final boolean contains(Object value) {
        return false;
    }

    @Override
    public final ListSequence<T> spliterator() {
        return ApiTypes.SEQUENCE_TYPE.empty();
    }

    @Override
    public final T get(int index) {
        // Even index 0 fails because the size is 0; the message reports the index the caller
        // passed.
        throw new IndexOutOfBoundsException(f_2.c("Index: ", index, ", Size: 0"));
    }

    @Override
    public final T set(int index, T element) {
        throw new IndexOutOfBoundsException(f_2.c("Index: ", index, ", Size: 0"));
    }

    @Override
    public final void replaceAll(UnaryOperator<T> operator) {

    }

    @Override
    @SuppressWarnings("unchecked")
    public final Iterator<T> iterator() {
        return (Iterator<T>) ListIteratorHolder.EMPTY;
    }

    @Override
    public final int size() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final ListIterator<T> listIterator() {
        return (ListIterator<T>) ListIteratorHolder.EMPTY;
    }

    @Override
    public final void forEachUnordered(ObjConsumer<? super T> consumer) {

    }

    @Override
    @SuppressWarnings("unchecked")
    public final ListIterator<T> listIterator(int ix) {
        // Only position 0, which equals the size, is accepted: ix 0 yields the shared empty
        // iterator, while 1 or -1 throws.
        if (ix != 0) {
            throw new IndexOutOfBoundsException(MetadataDecoder.concat("Index: ", ix));
        }
        return (ListIterator<T>) ListIteratorHolder.EMPTY;
    }

    private Object readResolve() {
        // Serialization calls this after reading, so the caller receives the object from
        // ApiTypes.NODE_TYPE.empty() instead of the newly read copy.
        return ApiTypes.NODE_TYPE.empty();
    }
}
