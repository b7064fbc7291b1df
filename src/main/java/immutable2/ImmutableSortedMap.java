package immutable2;

/**
 * [ImmutableSortedMap] is a specialization of [ImmutableMap].
 */
public interface ImmutableSortedMap<K, V> extends ImmutableMap<K, V> {}
