/*
 * Defines a serializable cooking-ingredient model that also round-trips through an Android Parcel,
 * with the parcel layout written by hand. The private Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. Nullable Float and nested Parcelable fields are
 * preceded by an int flag: 0 for null, 1 for present. CREATOR is the hook Android calls to rebuild
 * an Ingredient from a parcel.
 */
package com.gardenor.food.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A cooking ingredient
 */
@Serializable
@SerialName("ingredient")
data class Ingredient(
    // Singular and plural naming of the ingredient
    val singular: String? = null,
    val plural: String? = null,
    val quantity: Float? = null,
    // raw value of the ingredient //
    val raw: String? = null,
    val unit: IngredientUnit? = null,
    @SerialName("alternative_ingredient") val alternative: String? = null,

    @SerialName("complement_singular") val singularComplement: String? = null,
    @SerialName("complement_plural") val pluralComplement: String? = null,

    // The ingredient's brand if specified //
    val brand: String? = null,

    // The image of the ingredient  //
    override val image: Photo? = null,
) : Tool, Parcelable {

    /**
     * Reads each field in the order writeToParcel writes it; reordering one side alone shifts
     * every later read onto the wrong field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readFloat()
        },
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcelableCreator<IngredientUnit>().createFromParcel(parcel)
        }, parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) Photo.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(singular)
        out.writeString(plural)
        // A Float cannot be written as null, so a presence flag comes first: quantity 2.5 writes 1
        // then 2.5, while null writes only 0.
        if (quantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(quantity)
        }
        out.writeString(raw)

        // The unit's own fields are written inline after its flag, so the reader must consume them
        // right here before reading alternative.
        if (unit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            unit.writeToParcel(out, flags)
        }

        out.writeString(alternative)

        out.writeString(singularComplement)
        out.writeString(pluralComplement)

        out.writeString(brand)

        // The branches are swapped compared with the fields above, but the layout is the same: 1
        // followed by the photo data, or 0 alone.
        if (image != null) {
            out.writeInt(1)
            image.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ingredient> = object : Parcelable.Creator<Ingredient> {
            override fun createFromParcel(parcel: Parcel): Ingredient {
                return Ingredient(parcel)
            }

            override fun newArray(size: Int): Array<Ingredient?> {
                return arrayOfNulls(size)
            }
        }
    }

}
