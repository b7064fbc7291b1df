/*
 * Serializable wrapper that carries a single receipt string for validation.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class IapValidate(
    val receipt: String,
)
