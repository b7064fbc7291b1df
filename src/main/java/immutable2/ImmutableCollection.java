package immutable2;

import java.util.Collection;

import markers.MutableIteratorMarker;

/**
 * [ImmutableCollection] is a read-only [Collection].
 */
public interface ImmutableCollection<E> extends Collection<E>, MutableIteratorMarker {}
