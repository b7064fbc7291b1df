/*
 * Serializable error holding a field, a name and a message, all required.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class AuthError(
    val field: String,
    val name: String,
    val message: String
)
