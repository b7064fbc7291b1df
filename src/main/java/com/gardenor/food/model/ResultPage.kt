/*
 * Serializable page of items of type T. When count is absent, it defaults to the size of items, so
 * an empty page has count 0.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class ResultPage<T>(
    val items: List<T> = emptyList(),
    val count: Int = items.size,
    val total: Int = 0,
    val filters: Map<String, FilterDetails>? = null
)
