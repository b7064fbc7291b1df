package com.gardenor.food.search

import collection.ArrayMap2
import com.google.common.collect.a1_2
import com.google.common.collect.q0_2
import com.google.common.collect.q_2
import com.google.common.collect.r
import com.google.common.collect.y_2
import com.google.common.collect.z0_2
import preconditions.EntryPreconditions
import app.search.ImmutableStringMap

/**
 * Unique values go in as they are, Flag values as their string form, and a Multiple with several
 * values goes under the key plus "[]". Empty Multiples and any other param kinds add nothing.
 */
fun buildQuery(params: Map<String, SearchParam>): ImmutableStringMap {
    val query = q_2<String, MutableCollection<Any>>()
    var count = 0
    params.values.forEach { param ->
        val key: String
        val value: Any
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
                // An empty Multiple leaves no key behind at all.
                if (param.values.isEmpty()) return@forEach
                // One value goes under the plain key: ["a"] gives "k"="a", while ["a","b"] gives
                // "k[]"="a","b".
                if (param.values.size == 1) {
                    key = param.paramKey
                    value = param.values.single()
                } else {
                    // Several values are sent under the key suffixed with "[]"
                    val pluralKey = "${param.paramKey}[]"
                    val values = param.values
                    query[pluralKey]?.also { coll ->
                        values.forEach { value ->
                            EntryPreconditions.checkEntryNotNull(pluralKey, value)
                            coll.add(value)
                        }
                    } ?: run {
                        if (values.isEmpty()) return@forEach
                        query[pluralKey] = r<Any>().apply {
                            values.forEach { value ->
                                EntryPreconditions.checkEntryNotNull(pluralKey, value)
                                add(value)
                            }
                        }
                    }
                    return@forEach
                }
            }
            else -> return@forEach
        }
        EntryPreconditions.checkEntryNotNull(key, value)
        query.getOrPut(key) { r() }.add(value)
    }
    // Relevance sorting is added whenever the map has no "sort" key.
    if (!params.containsKey("sort")) {
        query.getOrPut("sort") { r() }
            .add("relevance_rating")
    }
    return ImmutableStringMap(
        if (query.isEmpty())
            y_2.j
        else
            q0_2.a_2<String, Collection<Any>>(query.size)
                .apply {
                    // Entries that come out empty are dropped, and count adds up the sizes of the
                    // entries kept.
                    query.forEach { q ->
                        z0_2.r(q.value).takeIf { it.isNotEmpty() }
                            ?.also { b(q.key, it) }
                            ?.also { count += it.size }
                    }
                }.a()
                .run { a1_2(this, count) }
    )
}

/**
 * Params are keyed by paramKey, so a later param with the same paramKey replaces an earlier one.
 */
fun buildQueryOf(vararg params: SearchParam) = buildQuery(ArrayMap2<String, SearchParam>().apply {
    params.forEach { param -> put(param.paramKey, param) }
})
