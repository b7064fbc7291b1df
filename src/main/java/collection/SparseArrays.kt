package collection

import android.util.SparseArray

/**
 * A SparseArray holding each pair's second value under its first; a later pair wins for a key
 * given twice.
 */
fun <T> Array<out Pair<Int, T>>.toSparseArray(): SparseArray<T> {
    val array = SparseArray<T>(size)
    forEach { (key, value) -> array.put(key, value) }
    return array
}
