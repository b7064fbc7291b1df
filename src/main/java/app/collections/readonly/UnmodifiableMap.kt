/*
 * Read-only view of a Map: each member forwards to delegate without copying, so the view tracks
 * changes made to the underlying map elsewhere.
 */
package app.collections.readonly

class UnmodifiableMap<K, V>(val delegate: Map<K, V>) : Map<K, V> {

    override val size: Int get() = delegate.size

    /**
     * The delegate's own entries, keys and values views are returned unwrapped.
     */
    override val entries: Set<Map.Entry<K, V>> get() = delegate.entries

    override val keys: Set<K> get() = delegate.keys

    override val values: Collection<V> get() = delegate.values

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun toString(): String = delegate.toString()

    override fun containsKey(key: K): Boolean = delegate.containsKey(key)

    override fun containsValue(value: V): Boolean = delegate.containsValue(value)

    override operator fun get(key: K): V? = delegate[key]

}
