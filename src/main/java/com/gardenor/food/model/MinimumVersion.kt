/*
 * Holds the optional Android version number read from the JSON key "android".
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MinimumVersion(
    @SerialName(value = "android") val version: Int? = null
)
