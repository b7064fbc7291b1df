/*
 * Presents an existing SparseArray through the SparseArray type while refusing changes: reads
 * forward to delegate, and append, clear, remove, delete, put, set, removeAt, removeAtRange and
 * setValueAt throw UnsupportedOperationException. Since nothing is copied, changes made to
 * delegate directly are still visible.
 */
package app.collections.readonly

import android.util.SparseArray

/**
 * The superclass is built empty with capacity 0; the overridden reads consult delegate, not this
 * storage.
 */
class UnmodifiableSparseArray<T>(val delegate: SparseArray<T>) : SparseArray<T>(0) {

    override fun append(key: Int, value: T) = throw UnsupportedOperationException()

    override fun clear() = throw UnsupportedOperationException()

    /**
     * Returns delegate's clone, a plain SparseArray rather than an UnmodifiableSparseArray, so the
     * copy accepts writes.
     */
    override fun clone(): SparseArray<T> = delegate.clone()

    override fun contains(key: Int): Boolean = delegate.contains(key)

    override fun contentEquals(array: SparseArray<*>?): Boolean = delegate.contentEquals(array)

    override fun contentHashCode(): Int = delegate.contentHashCode()

    override fun remove(key: Int) = throw UnsupportedOperationException()

    override fun delete(key: Int) = throw UnsupportedOperationException()

    /**
     * Asks delegate whether it equals other; other is not unwrapped, so the result is whatever
     * delegate's equals decides.
     */
    override fun equals(other: Any?): Boolean = delegate == other

    override fun get(key: Int): T? = delegate[key]

    /**
     * valueIfNone comes back when key has no mapping.
     */
    override fun get(key: Int, valueIfNone: T?): T? = delegate.get(key, valueIfNone)

    override fun hashCode(): Int = delegate.hashCode()

    override fun indexOfKey(key: Int): Int = delegate.indexOfKey(key)

    override fun indexOfValue(value: T): Int = delegate.indexOfValue(value)

    override fun keyAt(index: Int): Int = delegate.keyAt(index)

    override fun put(key: Int, value: T) = throw UnsupportedOperationException()

    override operator fun set(key: Int, value: T) = throw UnsupportedOperationException()

    override fun removeAt(index: Int) = throw UnsupportedOperationException()

    override fun removeAtRange(index: Int, size: Int) = throw UnsupportedOperationException()

    override fun setValueAt(index: Int, value: T) = throw UnsupportedOperationException()

    override fun size(): Int = delegate.size()

    override fun toString(): String = delegate.toString()

    override fun valueAt(index: Int): T? = delegate.valueAt(index)
}
