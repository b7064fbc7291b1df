/*
 * A parcelable pair of an analytics event name and its parameter Bundle.
 */
package com.gardenor.food.tagging

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaggingInfo(
    val event: String,
    val params: Bundle,
) : Parcelable
