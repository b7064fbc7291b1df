/*
 * Reads a JSON object with the keys "0" to "2" into three fields of type T, together with the date
 * and took.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Only the numbered keys 0, 1 and 2 are mapped.
 */
@Serializable
data class ResultTrendsPage<T>(@SerialName("0") val article1: T,
									  @SerialName("1") val article2: T,
									  @SerialName("2") val article3: T,
									  @SerialName("date") val date: String,
									  @SerialName("took") val took: Double?)
