package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Ordering puts every Some before None, and Some values compare as Strings. For example, Some("a")
 * < Some("b") < None.
 */
sealed interface RecipeService : Comparable<RecipeService>, Parcelable {
    object None : RecipeService {
        /**
         * Interface that must be implemented and provided as a public CREATOR field that
         * generates instances of your Parcelable class from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<None> = RecipeServiceNoneCreator()

        /**
         * None ties with None and sorts after any Some, matching Some.compareTo's -1.
         */
        override fun compareTo(other: RecipeService): Int = when (other) {
            is None -> 0
            is Some -> 1
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable instance's marshaled
         * representation. For example, if the object will include a file descriptor in the output of
         * [writeToParcel], the return value of this method must include the [Parcelable.CONTENTS_FILE_DESCRIPTOR]
         * bit.
         *
         * @return a bitmask indicating the set of special object types marshaled by this Parcelable
         * object instance.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written. May be 0 or [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
         */
        override fun writeToParcel(dest: Parcel, flags: kotlin.Int) {
            // Placeholder int so the parcel holds one value. RecipeServiceNoneCreator reads and
            // drops it.
            dest.writeInt(1)
        }

        class RecipeServiceNoneCreator : Parcelable.Creator<None> {
            /**
             * Create a new instance of the Parcelable class, instantiating it
             * from the given Parcel whose data had previously been written by
             * [Parcelable.writeToParcel].
             *
             * @param source The Parcel to read the object's data from.
             * @return Returns a new instance of the Parcelable class.
             */
            override fun createFromParcel(source: Parcel): None {
                // Consumes the placeholder, then returns the singleton so None stays one instance.
                source.readInt()
                return None
            }

            /**
             * Create a new array of the Parcelable class.
             *
             * @param size Size of the array.
             * @return Returns an array of the Parcelable class, with every entry
             * initialized to null.
             */
            override fun newArray(size: kotlin.Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Data-class equality follows value, consistent with compareTo returning 0 for equal values.
     */
    data class Some(val value: String) : RecipeService {
        /**
         * String.compareTo is case-sensitive, so Some("B") sorts before Some("a").
         */
        override fun compareTo(other: RecipeService): Int = when (other) {
            is None -> -1
            is Some -> this.value.compareTo(other.value)
        }

        override fun describeContents(): kotlin.Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: kotlin.Int) {
            // value is non-null, so the !! in createFromParcel holds for parcels written here.
            dest.writeString(value)
        }

        companion object {
            /**
             * Interface that must be implemented and provided as a public CREATOR field that
             * generates instances of your Parcelable class from a Parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Some> = RecipeServiceSomeCreator()
        }

        class RecipeServiceSomeCreator : Parcelable.Creator<Some> {
            /**
             * Create a new instance of the Parcelable class, instantiating it
             * from the given Parcel whose data had previously been written by
             * [Parcelable.writeToParcel].
             *
             * @param source The Parcel to read the object's data from.
             * @return Returns a new instance of the Parcelable class.
             */
            override fun createFromParcel(source: Parcel): Some {
                return Some(source.readString()!!)
            }

            /**
             * Create a new array of the Parcelable class.
             *
             * @param size Size of the array.
             * @return Returns an array of the Parcelable class, with every entry
             * initialized to null.
             */
            override fun newArray(size: kotlin.Int): Array<Some?> {
                return arrayOfNulls(size)
            }
        }
    }
}
