/*
 * Holds an optional singular and plural unit name with an optional quantity, parcelable and
 * serializable.
 */
package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Serving(
    val singular: String? = null,
    val plural: String? = null,
    val quantity: Int? = null
) : Parcelable
