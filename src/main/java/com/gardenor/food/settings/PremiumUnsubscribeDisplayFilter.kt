package com.gardenor.food.settings

/**
 * Filter that only depends on the given state, the subscriptions are ignored.
 */
internal class PremiumUnsubscribeDisplayFilter {

    /**
     * Returns isEnabled unchanged; subscriptions never affect the result.
     */
    suspend operator fun invoke(isEnabled: Boolean, subscriptions: List<*>): Boolean =
            isEnabled
}
