/*
 * Maps long keys to int values in two parallel arrays kept sorted by key. get and put find a key
 * by binary search over the first size entries. put overwrites an existing key, or shifts later
 * entries right to insert a new one, growing both arrays when they are full.
 */
package app.util.collections

/**
 * initialCapacity is ignored; both arrays always start with room for 10 entries.
 */
class LongIntSparseArray(@Suppress("UNUSED_PARAMETER") initialCapacity: Int) {
    var size = 0
    private var keys = LongArray(10)
    private var values = IntArray(10)

    constructor() : this(0)

    /**
     * A missing key yields 0.
     */
    operator fun get(key: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = lo + hi shr 1
            val mid_val: Long = keys[mid]
            if (mid_val < key) {
                lo = mid + 1
            } else if (mid_val > key) {
                hi = mid - 1
            } else
                return values[mid]
        }
        val i = lo.inv()
        return if (i >= 0) values[i] else 0
    }

    /**
     * The value comes first and the key second.
     */
    fun put(i: Int, key: Long) {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = lo + hi shr 1
            val mid_val: Long = keys[mid]
            if (mid_val < key) {
                lo = mid + 1
            } else if (mid_val > key) {
                hi = mid - 1
            } else {
                values[mid] = i
                return
            }
        }
        // lo is the insertion point: with keys 3, 7 and key 5, the search ends at lo = 1, giving
        // 3, 5, 7.
        val p = lo
        // insert at p, shifting later entries right and growing the arrays when full
        if (size + 1 <= keys.size) {
            System.arraycopy(keys, p, keys, p + 1, size - p)
            keys[p] = key
        } else {
            // A full array holds 10 or more entries here, so it grows to twice its size, e.g. from
            // 10 to 20.
            val newKeys = LongArray(if (size <= 4) 8 else size * 2)
            System.arraycopy(keys, 0, newKeys, 0, p)
            newKeys[p] = key
            System.arraycopy(keys, p, newKeys, p + 1, keys.size - p)
            this.keys = newKeys
        }
        if (size + 1 <= values.size) {
            System.arraycopy(values, p, values, p + 1, size - p)
            values[p] = i
        } else {
            val newValues = IntArray(if (size > 4) size * 2 else 8)
            System.arraycopy(values, 0, newValues, 0, p)
            newValues[p] = i
            System.arraycopy(values, p, newValues, p + 1, values.size - p)
            this.values = newValues
        }
        size++
    }

    /**
     * Entries print in key order, e.g. {3=1, 5=2}.
     */
    override fun toString(): String {
        if (size <= 0) {
            return "{}"
        }
        val buffer = StringBuilder(size * 28)
        buffer.append('{')
        for (i in 0 until size) {
            if (i > 0) {
                buffer.append(", ")
            }
            val key = keys[i]
            buffer.append(key)
            buffer.append('=')
            val value = values[i]
            buffer.append(value)
        }
        buffer.append('}')
        return buffer.toString()
    }
}
