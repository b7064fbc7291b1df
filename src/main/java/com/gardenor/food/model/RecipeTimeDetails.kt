/*
 * Holds a recipe's six optional durations and derives from them, once at construction, an
 * emptiness flag, a positive total and an ordered map. Iterating walks that map and yields only
 * the types that have a duration. The six values are written to a Parcel in a fixed order, and
 * CREATOR reads them back in that same order.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.serializers.DurationAsMinutesSerializer
import com.enki.Enki750g.R
import java.time.Duration
import java.util.SortedMap
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import time.orZero

@Serializable
data class RecipeTimeDetails(
    @Serializable(with = DurationAsMinutesSerializer::class)
    val cookingTime: Duration? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val freezingTime: Duration? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val fridgeTime: Duration? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val infuseTime: Duration? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val preparationTime: Duration? = null,
    @Serializable(with = DurationAsMinutesSerializer::class)
    val restingTime: Duration? = null,
) : Parcelable, Iterable<Pair<RecipeTimeDetails.TimeType, Duration>> {

    /**
     * True only when all six are null, so a zero duration makes it false even though totalTime is
     * then null.
     */
    val isEmpty: Boolean = cookingTime == null && freezingTime == null && fridgeTime == null &&
            infuseTime == null && preparationTime == null && restingTime == null

    /**
     * Each of the six terms goes through orZero before summing, and a zero or negative sum becomes
     * null; for example, preparation 20 min plus cooking -30 min gives -10 min, which becomes
     * null.
     */
    @Serializable(with = DurationAsMinutesSerializer::class)
    val totalTime: Duration? = (cookingTime.orZero() + freezingTime.orZero() + fridgeTime.orZero() +
            infuseTime.orZero() + preparationTime.orZero() + restingTime.orZero())
        .let { duration ->
            if (duration.isZero || duration.isNegative) null else duration
        }

    @Transient
    val times: SortedMap<TimeType, Duration?> = sortedMapOf<TimeType, Duration?>().apply {
        put(TimeType.COOKING, cookingTime)
        put(TimeType.FREEZING, freezingTime)
        put(TimeType.FRIDGE, fridgeTime)
        put(TimeType.INFUSE, infuseTime)
        put(TimeType.PREPARATION, preparationTime)
        put(TimeType.RESTING, restingTime)
    }

    // Only the time types that have a duration are iterated
    override fun iterator(): Iterator<Pair<TimeType, Duration>> =
        times.asSequence().mapNotNull { entry ->
            entry.value?.let { value -> entry.key to value }
        }.iterator()

    /**
     * Declaration order sets the order of times and of iteration, so reordering these constants
     * reorders displayed times.
     */
    enum class TimeType(@StringRes val labelResId: Int) {
        PREPARATION(R.string.recipe_sheet_timedetails_preparationtime),
        COOKING(R.string.recipe_sheet_timedetails_cookingtime),
        FREEZING(R.string.recipe_sheet_timedetails_freezingtime),
        FRIDGE(R.string.recipe_sheet_timedetails_fridgetime),
        INFUSE(R.string.recipe_sheet_timedetails_infusetime),
        RESTING(R.string.recipe_sheet_timedetails_restingtime)
    }

    override fun describeContents(): Int = 0

    /**
     * Only the six raw durations are written, nulls included, and the derived fields are
     * recomputed when the object is rebuilt; this order must match createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(cookingTime)
        out.writeSerializable(freezingTime)
        out.writeSerializable(fridgeTime)
        out.writeSerializable(infuseTime)
        out.writeSerializable(preparationTime)
        out.writeSerializable(restingTime)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RecipeTimeDetails> =
            object : Parcelable.Creator<RecipeTimeDetails> {
                // Reads the values in writeToParcel's order, so swapping either sequence would
                // assign durations to the wrong fields.
                override fun createFromParcel(parcel: Parcel): RecipeTimeDetails =
                    RecipeTimeDetails(
                        cookingTime = parcel.readSerializable() as Duration?,
                        freezingTime = parcel.readSerializable() as Duration?,
                        fridgeTime = parcel.readSerializable() as Duration?,
                        infuseTime = parcel.readSerializable() as Duration?,
                        preparationTime = parcel.readSerializable() as Duration?,
                        restingTime = parcel.readSerializable() as Duration?,
                    )

                override fun newArray(size: Int): Array<RecipeTimeDetails?> = arrayOfNulls(size)
            }
    }
}
