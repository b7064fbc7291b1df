/*
 * Names a filter or section either by literal text or by an Android string resource id. Callers
 * match on the sealed type to choose between setText(resId) and assigning the text.
 */
package com.gardenor.food.search.advanced.filter

sealed interface FilterName {
    class TextFilterName(val text: String) : FilterName {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextFilterName) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

        override fun toString(): String {
            return "Text(value=$text)"
        }
    }

    /**
     * Two id names are equal when their ids match, and the hash is the id itself.
     */
    class IdFilterName(val resId: Int) : FilterName {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is IdFilterName) return false

            if (resId != other.resId) return false

            return true
        }

        override fun hashCode(): Int {
            return resId
        }

        override fun toString(): String {
            return "Id(resId=$resId)"
        }
    }

    companion object
}
