package immutable2;

import java.util.Collection;
import java.util.List;

import markers.CollectionMarker;
import markers.ExtendedMarker;

/**
 * [ImmutableList] is a read-only list.
 */
public interface ImmutableList<E> extends QuickFilterFlow<E>, ImmutableCollection {


    /**
     * The builder interface for an [ImmutableList].
     */
    public interface Builder<E> extends List<E>, Collection<E>, ExtendedMarker, CollectionMarker {

        /**
         * Build the elements in the list and return list of elements.
         */
        ImmutableList<E> build();
    }
}
