/*
 * Declares what a pipeline of objects offers on top of Traversable: bulk and unordered traversal,
 * conversion to an array, size, count and emptiness queries, predicate matching, membership tests
 * and removal, and writing its text into a StringBuilder. The interface holds no state; each
 * implementation decides how these operations relate.
 */
package app.stream.api;

import collect.ObjectList;
import consumers.ObjConsumer;
import app.predicate.SerializablePredicate;
import traits.Characteristics;

/**
 * A {@link Traversable} of objects.
 *
 * @param <T> The type of the pipeline's elements.
 */
public interface ObjectPipeline<T> extends Traversable<T> {

    ObjectList<T> spliterator2();

    Characteristics characteristics();

    @Override
    void forEach(ObjConsumer<? super T> consumer);
    
    Object[] toArray();
    
    int size();
    
    boolean allMatch(SerializablePredicate<? super T> predicate);
    
    boolean anyMatch(SerializablePredicate<? super T> predicate);

    boolean isEmpty();

    void forEachUnordered(ObjConsumer<? super T> consumer);

    int count();

    boolean contains(Object value);

    boolean removeValue(Object value);

    boolean containsAll(Object value);

    void appendTo(StringBuilder sb);
}
