/*
 * Serializable result with one required token; decoding fails if it is missing.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountCheckInResponse(
    val token: String
)
