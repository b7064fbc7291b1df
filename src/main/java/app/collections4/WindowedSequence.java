/*
 * Iterable that asks its factory for a new source iterator on every iterator call and wraps it in
 * an IndexingIterator, so each traversal starts fresh and yields IndexedValue elements.
 */
package app.collections4;

import java.util.Iterator;

public final class WindowedSequence<T> implements Iterable<IndexedValue<T>>, markers.MutableIteratorMarker {
    public final app.functions.Function0<Iterator<T>> iteratorFactory;

    public WindowedSequence(app.functions.Function0<? extends Iterator<? extends T>> function0) {
        //noinspection unchecked
        this.iteratorFactory = (app.functions.Function0<Iterator<T>>) (app.functions.Function0<?>) function0;
    }

    @Override public final Iterator<IndexedValue<T>> iterator() {
        return new IndexingIterator<T>(iteratorFactory.invoke());
    }
}
