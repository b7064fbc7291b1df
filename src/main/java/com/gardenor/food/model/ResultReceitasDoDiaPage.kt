/*
 * Reads a JSON object whose keys "0" to "4" fill five fields of type T, plus a date string and a
 * nullable took number.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The object needs exactly these five numbered keys; the key "5" has no field here.
 */
@Serializable
data class ResultReceitasDoDiaPage<T>(@SerialName("0") val recipe1: T, @SerialName("1") val recipe2: T, @SerialName("2") val recipe3: T, @SerialName("3") val recipe4: T, @SerialName("4") val recipe5: T, @SerialName("date") val date: String, @SerialName("took") val took: Double?)
