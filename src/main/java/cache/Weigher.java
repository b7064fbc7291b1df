package cache;

/**
 * Calculates the weight of entries.
 */
public interface Weigher<K, V> {
    /**
     * Returns the weight of the given entry.
     */
    int weigh(K key, V value);
}
