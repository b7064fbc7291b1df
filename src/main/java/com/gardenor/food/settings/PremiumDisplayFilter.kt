package com.gardenor.food.settings

/**
 * This filter is set to true if the user is not premium but has subscriptions.
 */
internal class PremiumDisplayFilter {

    /**
     * True only for non-premium users with at least one subscription.
     */
    suspend operator fun invoke(isPremium: Boolean, subscriptions: List<*>): Boolean =
            !isPremium && subscriptions.isNotEmpty()
}
