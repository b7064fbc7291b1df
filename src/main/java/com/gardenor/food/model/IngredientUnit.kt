/*
 * A unit name for ingredients, with optional plural and abbreviation forms; the abbreviation is
 * read from and written to the "abbr" key.
 */
package com.gardenor.food.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class IngredientUnit(
    val singular: String,
    val plural: String? = null,
    @SerialName("abbr") val abbreviation: String? = null,
) : Parcelable
