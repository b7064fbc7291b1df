package entities

import com.gardenor.food.ads.AdsTargetingValue

/**
 * An item that gives the ad requests shown with it their targeting values, keyed by name.
 */
interface AdsTargetable {
    val adsTargeting: Map<String, AdsTargetingValue>?
}
