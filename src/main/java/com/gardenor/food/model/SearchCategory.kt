/*
 * Parcelable contract with a nullable title and a nullable Photo icon.
 */
package com.gardenor.food.model

import android.os.Parcelable

interface SearchCategory : Parcelable {
	val title: String?
	val icon: Photo?
}
