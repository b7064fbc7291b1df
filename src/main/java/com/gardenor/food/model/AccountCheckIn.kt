/*
 * Serializable payload with a required application key; device id and uuid have defaults.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountCheckIn(
    val applicationKey: String,
    val deviceId: String = "",
    val uuid: String = ""
)
