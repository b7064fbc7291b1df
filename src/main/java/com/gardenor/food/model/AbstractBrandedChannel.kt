/*
 * Contract for a branded channel that can be parcelled, indexed and shown in a feed, with an
 * optional icon and title.
 */
package com.gardenor.food.model

import android.os.Parcelable
import entities.FeedItem
import entities.IllustratedEntity

interface AbstractBrandedChannel : IndexedFoodEntity, Parcelable, IllustratedEntity, FeedItem {
  val icon: Photo?
  val title: String?
}
