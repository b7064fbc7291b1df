/*
 * Holds an optionally titled list of ingredients and makes it parcelable by writing the title,
 * then a count, then one flagged entry per ingredient. The private constructor reads that same
 * layout back and delegates each present entry to Ingredient.CREATOR, so null entries survive the
 * round trip in their original positions.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A [IngredientGroup] is a group of [Ingredient].
 *
 * @param title The title of this group
 * @param ingredients The ingredients of this [IngredientGroup].
 */
@Serializable
data class IngredientGroup(
    val title: String? = null,
    val ingredients: List<Ingredient?>,
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        // Read the ingredients
        mutableListOf<Ingredient?>().apply {
            // The count written by writeToParcel tells how many flag-and-ingredient entries
            // follow.
            val size: Int = parcel.readInt()
            repeat(times = size) {
                this.add(
                    if (parcel.readInt() != 0) {
                        Ingredient.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                )
            }
        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)

        // For [a, null], this writes 2, then 1 with a's fields, then 0; reading it back gives a
        // two-element list with a null second item.
        out.writeInt(ingredients.size)
        ingredients.forEach { ingredient ->
            if (ingredient != null) {
                out.writeInt(1)
                ingredient.writeToParcel(out, flags)
            } else {
                out.writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IngredientGroup> = object : Parcelable.Creator<IngredientGroup> {
            override fun createFromParcel(parcel: Parcel): IngredientGroup {
                return IngredientGroup(parcel)
            }

            override fun newArray(size: Int): Array<IngredientGroup?> {
                return arrayOfNulls(size)
            }
        }
    }

}
