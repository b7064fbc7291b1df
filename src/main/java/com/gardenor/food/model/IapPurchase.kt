/*
 * Serializable record of one in-app purchase with its order, product, time, state and token;
 * developerPayload may be omitted and then takes its default.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable
data class IapPurchase(
    val orderId: String,
    val packageName: String,
    val productId: String,
    val purchaseTime: Long,
    val purchaseState: Int,
    val purchaseToken: String,
    val autoRenewing: Boolean,
    val acknowledged: Boolean,
    val developerPayload: String = "",
)
