package app.collect.sink;

import java.util.Collection;

import p00.b_2;

/**
 * Adds each value to a {@link Collection}.
 *
 * @param <T> the type of input elements to the operation
 */
public final class CollectionAdder<T> implements b_2<T> {

    private static final long serialVersionUID = 1L;

    public final Collection<T> collection;

    public CollectionAdder(i10.c_2 collection) {
        // The argument must be assignable to Collection<T> for this field to hold it.
        this.collection = collection;
    }

    @Override
    public void G(T value) {
        // The boolean from add is ignored, so a rejected element, such as a duplicate in a set,
        // passes silently.
        collection.add(value);
    }

    @Override
    public void accept(T value) {
        G(value);
    }

    @Override
    public String toString() {
        return "Collection.add()";
    }
}
