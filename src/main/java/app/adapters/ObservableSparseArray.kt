/*
 * Wraps a SparseArray so that every change made through put, clear or updateEach sends a new
 * notification to collectors of the base state flow. The constructor works on a clone of the given
 * array, so later edits to the caller's array are not seen here. clone builds a new instance from
 * the current contents, which gets its own independent copy.
 */
package app.adapters

import android.util.SparseArray
import app.collections.readonly.UnmodifiableSparseArray

class ObservableSparseArray<T>(initValues: SparseArray<T>) : StateFlowCollection<SparseArray<T>, SparseArray<T>>(
    initValues,
    SparseArray<T>::clone,
    SparseArray<T>::clone,
    ::UnmodifiableSparseArray
), Cloneable {

    /**
     * The action may change the stored values in place and must return true when it did. Only one
     * refresh runs after the whole pass, however many entries changed. An empty array or an
     * all-false pass sends no notification. With three entries where one returns true, there is
     * one refresh.
     */
    fun updateEach(action: (key: Int, value: T) -> Boolean) {
        var atLeastOneUpdate = false;
        val size = collection.size()
        for (index in 0 until size) {
            if (action(collection.keyAt(index), collection.valueAt(index))) {
                atLeastOneUpdate = true
            }
        }

        if (atLeastOneUpdate) {
            refresh()
        }
    }

    /**
     * This refreshes even when the same value is stored again under an existing key.
     */
    fun put(i: Int, item: T) {
        collection.put(i, item)
        refresh()
    }

    fun clear() {
        collection.clear();
        refresh()
    }

    public override fun clone(): ObservableSparseArray<T> {
        return ObservableSparseArray(collection)
    }

    operator fun get(key: Int): T = collection.get(key)

    override fun toString(): String = collection.toString()
}
