package app.util.collections

import android.util.SparseArray

/**
 * Items kept in lists by index (a list position, a section): get(index) gives that index's list,
 * made empty on first use.
 */
class RequestTracker<T> {
    val lists = SparseArray<MutableList<T>>()

    operator fun get(index: Int): MutableList<T> =
        lists[index] ?: ArrayList<T>().also { lists.put(index, it) }
}
