/*
 * Models an auth result as either a user with a token or a wrapped model error, with custom
 * serializers set on the sealed class and on Error.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable(with = AuthResponseSerializer::class)
sealed class AuthResponse {

    @Serializable
    data class Success(val user: CurrentUser, val token: String) : AuthResponse() {
        // Serialized, but not part of equals/hashCode/toString
        val success: Boolean = true
    }

    @Serializable(with = AuthErrorSerializer::class)
    data class Error(val error: com.gardenor.food.model.Error) : AuthResponse() {
        val message = error.message
    }
}
