/*
 * Gives every tagging source a tag string and lets it travel in Parcels.
 */
package com.gardenor.food.tagging.source

import android.os.Parcelable

interface Source : Parcelable {
    val tag: String
}
