/*
 * Holds one error's field, name and message, serializable and constructible only within its
 * module.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDetail internal constructor(
    val field: String,
    val name: String,
    val message: String,
)
