package immutable2;

import java.util.Map;

import markers.MutableIteratorMarker;

/**
 * [ImmutableMap] is a read-only [Map].
 */
public interface ImmutableMap<K, V> extends Map<K, V>, MutableIteratorMarker {}
