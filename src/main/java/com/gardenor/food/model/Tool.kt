/*
 * A parcelable tool that exposes an optional image.
 */
package com.gardenor.food.model

import android.os.Parcelable

interface Tool : Parcelable {

    val image: Photo?
}
