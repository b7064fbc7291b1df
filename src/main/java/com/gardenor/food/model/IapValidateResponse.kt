/*
 * Serializable validation reply in which each field is optional and null when absent.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class IapValidateResponse(
    val statusCode: String? = null,
    val error: String? = null,
    val message: String? = null
)
