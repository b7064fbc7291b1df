/*
 * Models one selectable filter choice as an object that edits a mutable map of search params in
 * place: applyTo adds the choice's effect and removeFrom takes it back. ValueFilterItem keeps one
 * string inside the multi-valued param of a SearchKey, while ParamFilterItem hands both edits to a
 * FilterSearchParam. Each item also carries a FilterName for display and the check state it starts
 * with. Equality and hashing cover all constructor values.
 */
package com.gardenor.food.search.advanced.filter

import com.gardenor.food.search.SearchKey
import com.gardenor.food.search.SearchParam
import com.gardenor.food.util.StringUtils

interface FilterItem {

    val name: FilterName
    fun applyTo(params: MutableMap<String, SearchParam>): Boolean
    fun removeFrom(params: MutableMap<String, SearchParam>): Boolean
    val isInitiallyChecked: Boolean

    /**
     * Adds or removes one string value in the SearchParam.Multiple stored under key.paramKey.
     */
    class ValueFilterItem(val key: SearchKey, val value: String, private val initialCheckState: Boolean) : FilterItem {

        /**
         * The display text comes from the value itself, passed through StringUtils.capitalize, not
         * from a string resource.
         */
        override val name: FilterName.TextFilterName = FilterName.TextFilterName(StringUtils.capitalize(value))

        override fun applyTo(params: MutableMap<String, SearchParam>): Boolean {
            val paramKey = key.paramKey
            // A param of another type under the same key casts to null and is then handled like an
            // absent one.
            val existingParam = params[paramKey] as? SearchParam.Multiple
            val existingVals = existingParam?.values

            // An absent or empty set gets a one-value set, and the result is true. Otherwise the
            // value joins the existing set: e.g. {"a"} plus "b" gives {"a","b"}, while adding "a"
            // again gives the same set. In that case the result is whatever comparing putParam's
            // return with the new param gives.
            return if (existingVals == null || existingVals.isEmpty()) {
                val single = key.createMultiple(setOf(value))
                SearchParam.putParam(params, single)
                true
            } else {
                val multi = key.createMultiple(existingVals + value)
                SearchParam.putParam(params, multi) != multi
            }
        }

        override fun removeFrom(params: MutableMap<String, SearchParam>): Boolean {
            val paramKey = key.paramKey
            val existingParam = params[paramKey] as? SearchParam.Multiple
            // When there is no Multiple param or its set is empty, there is nothing to remove, so
            // false is returned without touching the map.
            val existingVals = existingParam?.values?.takeIf { it.isNotEmpty() } ?: return false
            // When this value is the only entry, the whole key is dropped instead of storing an
            // empty set, and the result says whether the map held an entry.
            if (existingVals.size == 1 && value in existingVals) return (params.remove(paramKey) != null)

            // Other cases store the set without this value: e.g. {"a","b"} minus "b" leaves {"a"}.
            // A value that is not present leaves the set as it was.
            val multi = key.createMultiple(existingVals - value)
            return SearchParam.putParam(params, key.createMultiple(existingVals - value)) != multi
        }

        override val isInitiallyChecked: Boolean
            get() = initialCheckState

        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + (if (initialCheckState) 1 else 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValueFilterItem) return false

            // Keys match only when they are the same instance, while value and initial state
            // compare by content.
            if (key !== other.key) return false
            if (value != other.value) return false
            if (initialCheckState != other.initialCheckState) return false

            return true
        }

        override fun toString(): String {
            return "Value(key=$key, value=$value, initialCheckState=$initialCheckState)"
        }
    }

    class ParamFilterItem(val searchParam: FilterSearchParam, private val initialCheckState: Boolean) : FilterItem {

        /**
         * The param's title gives a text name; without a title, the name is an id taken from
         * searchParam.order.
         */
        override val name: FilterName = searchParam.title?.let { FilterName.TextFilterName(it) } ?: FilterName.IdFilterName(searchParam.order)

        /**
         * Both edits are left wholly to the FilterSearchParam, so their result is its result.
         */
        override fun applyTo(params: MutableMap<String, SearchParam>): Boolean {
            return searchParam.applyTo(params)
        }

        override fun removeFrom(params: MutableMap<String, SearchParam>): Boolean {
            return searchParam.removeFrom(params)
        }

        override val isInitiallyChecked: Boolean
            get() = initialCheckState

        override fun hashCode(): Int {
            var result = searchParam.hashCode()
            result = 31 * result + (if (initialCheckState) 1 else 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ParamFilterItem) return false

            if (searchParam != other.searchParam) return false
            if (initialCheckState != other.initialCheckState) return false

            return true
        }

        override fun toString(): String {
            return "Param(param=$searchParam, initialCheckState=$initialCheckState)"
        }
    }
}
