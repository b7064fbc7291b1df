package cache;

/**
 * The single method takes no arguments, so implementations receive no key, value or cause.
 */
public interface RemovalListener<K, V> {
    void onRemoval();
}
