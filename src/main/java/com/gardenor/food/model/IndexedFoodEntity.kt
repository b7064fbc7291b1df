/*
 * Marks food models that carry a Long id and are Parcelable.
 */
package com.gardenor.food.model

import android.os.Parcelable
import app.common.Identifiable

interface IndexedFoodEntity : Identifiable, Parcelable {

  override val id: Long
}
