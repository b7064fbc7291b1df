/*
 * Holds a total and a page of Long items that kotlinx.serialization can read, with defaults of 0
 * and an empty array.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
class LongResultPage(
    val total: Int = 0,
    val items: LongArray = longArrayOf(),
) {
    /**
     * LongArray uses identity equality, so contentEquals compares the elements. Two separate [1,
     * 2] arrays are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LongResultPage

        if (total != other.total) return false
        if (!items.contentEquals(other.items)) return false

        return true
    }

    /**
     * contentHashCode keeps hashing consistent with the element-wise equals.
     */
    override fun hashCode(): Int {
        var result = total
        result = 31 * result + items.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "LongResultPage(total=$total, items=${items.contentToString()})"
    }
}
