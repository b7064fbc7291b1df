/*
 * Holds up to four optional nutrient amounts for a food and moves them through kotlinx
 * serialization and Android Parcel transport. Two derived views, a presence flag and an enum-keyed
 * map, are built once at construction and left out of the serialized form. The parcel writer and
 * the nested creator must handle the fields in the same fixed order.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import app.article2.NutritionType
import java.util.EnumMap
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class NutritionalValues(
        val calories: Float? = null,
        val proteins: Float? = null,
        val carbohydrates: Float? = null,
        val lipids: Float? = null) : Parcelable {

    /**
     * True as soon as any one of the four fields is non-null, so an object with only lipids = 3.5f
     * gives true and one with all four null gives false.
     */
    @Transient
    val hasValues: Boolean =
            calories != null || proteins != null || carbohydrates != null || lipids != null

    /**
     * Gets an entry only for each non-null field, so calories = 120f with the rest null maps
     * CALORIES to 120f and nothing else. An EnumMap iterates in NutritionType declaration order,
     * so the order of the puts below does not matter.
     */
    @Transient
    val nutrientValues: EnumMap<NutritionType, Float> =
        EnumMap<NutritionType, Float>(NutritionType::class.java).also { map ->
            calories?.let { map[NutritionType.CALORIES] = it }
            proteins?.let { map[NutritionType.PROTEINS] = it }
            lipids?.let { map[NutritionType.LIPIDS] = it }
            carbohydrates?.let { map[NutritionType.CARBOHYDRATES] = it }
        }

    override fun describeContents(): Int = 0

    /**
     * Compares only the four stored fields, because the derived properties are built from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NutritionalValues) return false

        if (calories != other.calories) return false
        if (proteins != other.proteins) return false
        if (carbohydrates != other.carbohydrates) return false
        if (lipids != other.lipids) return false

        return true
    }

    override fun hashCode(): Int {
        var result = calories?.hashCode() ?: 0
        result = 31 * result + (proteins?.hashCode() ?: 0)
        result = 31 * result + (carbohydrates?.hashCode() ?: 0)
        result = 31 * result + (lipids?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NutritionalValues(calories=$calories, proteins=$proteins, carbohydrates=$carbohydrates, lipids=$lipids)"
    }

    /**
     * Each field is written as an int flag (0 when absent, 1 when present), followed by its float
     * only when present, in the order calories, proteins, carbohydrates, lipids; calories = 120f
     * with the rest null writes 1, 120.0, 0, 0, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        when {
            calories == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeFloat(calories)
            }
        }
        when {
            proteins == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeFloat(proteins)
            }
        }
        when {
            carbohydrates == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeFloat(carbohydrates)
            }
        }
        when {
            lipids == null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeFloat(lipids)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NutritionalValues> = NutritionalValuesCreator()
    }

    class NutritionalValuesCreator : Parcelable.Creator<NutritionalValues> {
        /**
         * Mirrors writeToParcel by reading each flag first and reading the float only when the
         * flag is non-zero, so a change of order on either side misaligns every later field.
         */
        override fun createFromParcel(parcel: Parcel): NutritionalValues =
                NutritionalValues(
                        calories = when {
                            parcel.readInt() == 0 -> null
                            else -> parcel.readFloat()
                        },
                        proteins = when {
                            parcel.readInt() == 0 -> null
                            else -> parcel.readFloat()
                        },
                        carbohydrates = when {
                            parcel.readInt() == 0 -> null
                            else -> parcel.readFloat()
                        },
                        lipids = when {
                            parcel.readInt() == 0 -> null
                            else -> parcel.readFloat()
                        })

        override fun newArray(size: Int): Array<NutritionalValues?> = arrayOfNulls(size)
    }
}
