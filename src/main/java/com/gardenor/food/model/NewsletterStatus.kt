/*
 * Maps the required JSON boolean "result" to a status value.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NewsletterStatus(
    @SerialName(value = "result") val status: Boolean
)
