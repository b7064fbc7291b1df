/*
 * Roots a sealed family of highlight content types, each of which must be Parcelable.
 */
package com.gardenor.food.model

import android.os.Parcelable

sealed interface HighlightContent : Parcelable
