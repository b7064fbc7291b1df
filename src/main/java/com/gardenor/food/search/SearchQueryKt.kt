/*
 * Turns a map of search params into an immutable query of string keys and string values. Each
 * param becomes one key with one or more values, gathered in insertion order. The result is then
 * copied into a set multimap, and a default sort is added when the map has no "sort" entry.
 */
package com.gardenor.food.search

import androidx.collection.ArrayMap
import com.google.common.collect.ImmutableSetMultimap
import app.search.ImmutableStringMap

fun buildQuery(params: Map<String, SearchParam>): ImmutableStringMap {
    val query = LinkedHashMap<String, MutableCollection<String>>()
    // Params that share one paramKey but sit under different map keys add to the same list rather
    // than replacing each other.
    params.values.forEach { param ->
        val key: String
        val value: String
        when (param) {
            is SearchParam.Unique -> {
                key = param.paramKey
                value = param.value
            }
            is SearchParam.Flag -> {
                key = param.paramKey
                value = param.value.toString()
            }
            is SearchParam.Multiple -> {
                // An empty Multiple leaves its key out of the query. A single value goes under the
                // bare key: values [a] give cat=a, while [a, b] give cat[]=a and cat[]=b.
                if (param.values.isEmpty()) return@forEach
                if (param.values.size == 1) {
                    key = param.paramKey
                    value = param.values.single()
                } else {
                    // Several values are sent under the key suffixed with "[]"
                    val pluralKey = "${param.paramKey}[]"
                    val values = param.values
                    query.getOrPut(pluralKey) { ArrayList() }.addAll(values)
                    return@forEach
                }
            }
            else -> return@forEach
        }
        query.getOrPut(key) { ArrayList() }.add(value)
    }
    // The check is on the map's keys, not on paramKey.
    if (!params.containsKey("sort")) {
        query.getOrPut("sort") { ArrayList() }
            .add("relevance_rating")
    }
    // A value repeated under one key is sent once.
    return ImmutableStringMap(
        ImmutableSetMultimap.builder<String, String>()
            .apply { query.forEach { (key, values) -> putAll(key, values) } }
            .build()
    )
}

fun buildQueryOf(vararg params: SearchParam) = buildQuery(ArrayMap<String, SearchParam>().apply {
    // Params are keyed by paramKey, so a later param with the same paramKey replaces an earlier
    // one.
    params.forEach { param -> put(param.paramKey, param) }
})
