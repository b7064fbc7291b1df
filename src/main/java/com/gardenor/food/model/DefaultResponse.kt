/*
 * Models a server reply as either the Success singleton or an Error with an optional message,
 * decoded through DefaultResponseSerializer.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable(with = DefaultResponseSerializer::class)
sealed class DefaultResponse {
    @Serializable(with = DefaultResponseSuccessType::class)
    object Success : DefaultResponse()

    @Serializable
    data class Error(
        val message: String? = null
    ) : DefaultResponse() {
        var success: Boolean = false
    }
}
