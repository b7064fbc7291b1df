/*
 * Read-only map entry whose equality and hash follow the Map.Entry contract. It equals any other
 * Map.Entry with an equal key and an equal value, including null ones.
 */
package cache;

import java.util.Map;

/**
 * Implementation of {@link Map.Entry} with final members. {@code null} values are supported.
 */
public final class ImmutableEntry<K, V> implements Map.Entry<K, V> {
    public final K key;
    public final V value;

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry<?, ?> that = (Map.Entry<?, ?>) object;
            Object key = that.getKey();
            K thisKey = this.key;
            // The identity check covers keys that are both null or the same object, so equals is
            // only called on a non-null key.
            if (thisKey == key || (thisKey != null && thisKey.equals(key))) {
                Object value = that.getValue();
                V thisValue = this.value;
                if (thisValue == value || (thisValue != null && thisValue.equals(value))) {
                    return true;
                }
            }
        }
        return false;
    }

    public ImmutableEntry(K key, V value, im.n_2 marker) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final K getKey() {
        return key;
    }

    @Override
    public final V getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        K k = this.key;
        int valueHash = 0;
        int keyHash = k == null ? 0 : k.hashCode();
        V v = this.value;
        if (v != null) {
            valueHash = v.hashCode();
        }
        // XOR of the two hashes, with null counting as 0. For example, key "a" with a null value
        // gives 97 ^ 0 = 97.
        return keyHash ^ valueHash;
    }

    @Override
    public final V setValue(V value) {
        // Entries are immutable, so every write attempt fails.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
