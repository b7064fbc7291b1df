/*
 * Serializable request body that pairs an IapPurchase with its signature string.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class IapValidateBody(
    val data: IapPurchase,
    val signature: String,
)
