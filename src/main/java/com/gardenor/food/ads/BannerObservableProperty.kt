/*
 * Delegate holding the top banner's state. It starts as Hidden and asks the container to move the
 * banner after each assignment.
 */
package com.gardenor.food.ads

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class BannerObservableProperty(
    private val container: TopBannerContainer
) : ObservableProperty<TopBannerContainer.State>(TopBannerContainer.State.Hidden) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: TopBannerContainer.State,
        newValue: TopBannerContainer.State
    ) {
        // Assigning the state it already has moves nothing.
        if (oldValue != newValue) {
            container.moveBanner(newValue)
        }
    }
}
