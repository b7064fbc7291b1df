/*
 * Describes an indexed entity that may carry a video, a title and ad targeting values stored by
 * key.
 */
package com.gardenor.food.model

import com.gardenor.food.ads.AdsTargetingValue

interface VideoEntity : IndexedFoodEntity {
    val adsTargeting: Map<String, AdsTargetingValue>?
    val video: Video?
    val title: String?
}
