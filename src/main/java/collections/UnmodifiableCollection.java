/*
 * Provides a read-only base for collections. Every mutator it declares except removeIf throws
 * UnsupportedOperationException naming the concrete class, while streams and spliterators are
 * built from the collection's own iterator and size. Each java.util-facing method converts the
 * result of its j$ "Compat" counterpart. A subclass that overrides spliteratorCompat therefore
 * changes both stream forms and spliterator at once.
 */
package collections;

import j$.util.Collection$_CC;
import j$.util.Spliterator;
import j$.util.Spliterator$Wrapper;
import j$.util.Spliterators;
import j$.util.stream.Stream;
import j$.util.stream.Stream$Wrapper;
import j$.util.stream.StreamSupport;

import java.util.Collection;
import java.util.function.IntFunction;
import java.util.function.Predicate;

import iterables.BaseIterable;

public abstract class UnmodifiableCollection<T> extends BaseIterable<T> implements Collection<T>, j$.util.Collection {
    @Override
    public final boolean add(T t) {
        // The message uses the runtime class's simple name, so an instance of a subclass Foo
        // reports "Cannot call add() on Foo".
        throw new UnsupportedOperationException("Cannot call add() on ".concat(getClass().getSimpleName()));
    }

    @Override
    public final boolean addAll(Collection<? extends T> collection) {
        throw new UnsupportedOperationException("Cannot call addAll() on ".concat(getClass().getSimpleName()));
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Cannot call clear() on ".concat(getClass().getSimpleName()));
    }

    public final Stream<T> parallelStreamCompat() {
        // Passing true asks for a parallel stream; the elements come from spliteratorCompat, so an
        // override there changes this stream too.
        return StreamSupport.stream(spliteratorCompat(), true);
    }

    @Override
    public final java.util.stream.Stream parallelStream() {
        return Stream$Wrapper.convert(parallelStreamCompat());
    }

    @Override
    public final boolean remove(Object obj) {
        throw new UnsupportedOperationException("Cannot call remove() on ".concat(getClass().getSimpleName()));
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException("Cannot call removeAll() on ".concat(getClass().getSimpleName()));
    }

    @Override
    public final boolean removeIf(Predicate<? super T> predicate) {
        return Collection$_CC.$default$removeIf(this, predicate);
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException("Cannot call retainAll() on ".concat(getClass().getSimpleName()));
    }

    public Spliterator<T> spliteratorCompat() {
        // Spliterators.spliterator over a Collection reads size() and iterator() from this object
        // and reports SIZED and SUBSIZED; the 0 adds no further characteristics.
        return Spliterators.spliterator(this, 0);
    }

    @Override
    public java.util.Spliterator spliterator() {
        // Wraps the j$ spliterator so callers of the java.util API traverse the same elements.
        return Spliterator$Wrapper.convert(spliteratorCompat());
    }

    public final Stream<T> streamCompat() {
        return StreamSupport.stream(spliteratorCompat(), false);
    }

    @Override
    public final java.util.stream.Stream stream() {
        return Stream$Wrapper.convert(streamCompat());
    }

    @Override
    public final Object[] toArray(IntFunction intFunction) {
        // Falls back to the shared default, which builds the array through this collection's
        // toArray(T[]) with a zero-length array from the generator.
        return Collection$_CC.$default$toArray(this, intFunction);
    }
}
