/*
 * Read-only SparseBooleanArray: lookups forward to delegate, while append, clear, delete, put,
 * removeAt and setValueAt throw UnsupportedOperationException. The wrapper holds no copy, so
 * direct writes to delegate still show through.
 */
package app.collections.readonly

import android.util.SparseBooleanArray

/**
 * The empty superclass state, sized 0, is bypassed because the overridden reads consult delegate.
 */
class UnmodifiableSparseBooleanArray(val delegate: SparseBooleanArray) : SparseBooleanArray(0) {

    override fun append(key: Int, value: Boolean) = throw UnsupportedOperationException()

    override fun clear() = throw UnsupportedOperationException()

    /**
     * Hands back delegate's clone, a plain SparseBooleanArray that can be modified.
     */
    override fun clone(): SparseBooleanArray = delegate.clone()

    override fun delete(key: Int) = throw UnsupportedOperationException()

    override fun equals(other: Any?): Boolean = delegate == other

    /**
     * A key with no mapping reads as false.
     */
    override fun get(key: Int): Boolean = delegate.get(key)

    override fun get(key: Int, valueIfKeyNotFound: Boolean): Boolean = delegate.get(key, valueIfKeyNotFound)

    override fun hashCode(): Int = delegate.hashCode()

    override fun indexOfKey(key: Int): Int = delegate.indexOfKey(key)

    override fun indexOfValue(value: Boolean): Int = delegate.indexOfValue(value)

    override fun keyAt(index: Int): Int = delegate.keyAt(index)

    override fun put(key: Int, value: Boolean) = throw UnsupportedOperationException()

    override fun removeAt(index: Int) = throw UnsupportedOperationException()

    override fun setValueAt(index: Int, value: Boolean) = throw UnsupportedOperationException()

    override fun size(): Int = delegate.size()

    override fun toString(): String = delegate.toString()

    override fun valueAt(index: Int): Boolean = delegate.valueAt(index)
}
