package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized form is handled by RatingSerializer. In a Parcel, each subtype is exactly one
 * int.
 */
@Serializable(with = RatingSerializer::class)
sealed class Rating : Parcelable {
    @Serializable
    object None : Rating() {
        /**
         * Interface that must be implemented and provided as a public CREATOR field that
         * generates instances of your Parcelable class from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<None> = RatingNoneCreator()

        /**
         * A missing rating reports 0, the same rate as Value(0), so callers cannot tell the two
         * apart by rate.
         */
        override fun getRate(): Int {
            return 0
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
            // Placeholder int so the parcel holds one value, as Value does. The creator reads and
            // discards it, keeping reads and writes aligned.
            dest.writeInt(1)
        }

        class RatingNoneCreator : Parcelable.Creator<None> {
            /**
             * Create a new instance of the Parcelable class, instantiating it
             * from the given Parcel whose data had previously been written by
             * [Parcelable.writeToParcel].
             *
             * @param source The Parcel to read the object's data from.
             * @return Returns a new instance of the Parcelable class.
             */
            override fun createFromParcel(source: Parcel): None {
                // Consumes the placeholder, then returns the singleton so None stays one instance
                // after unparcelling.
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
     * The value is stored under the name "rate" when serialized.
     */
    @Serializable
    data class Value(@SerialName("rate") val value: kotlin.Int) : Rating() {
        override fun getRate(): Int {
            return value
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
            // The int alone does not tell None from Value. The creator used for reading decides
            // which type comes back, so the placeholder 1 must never be read with
            // RatingValueCreator.
            dest.writeInt(value)
        }

        companion object {
            /**
             * Interface that must be implemented and provided as a public CREATOR field that
             * generates instances of your Parcelable class from a Parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Value> = RatingValueCreator()
        }

        class RatingValueCreator : Parcelable.Creator<Value> {
            /**
             * Create a new instance of the Parcelable class, instantiating it
             * from the given Parcel whose data had previously been written by
             * [Parcelable.writeToParcel].
             *
             * @param source The Parcel to read the object's data from.
             * @return Returns a new instance of the Parcelable class.
             */
            override fun createFromParcel(source: Parcel): Value {
                return Value(source.readInt())
            }

            /**
             * Create a new array of the Parcelable class.
             *
             * @param size Size of the array.
             * @return Returns an array of the Parcelable class, with every entry
             * initialized to null.
             */
            override fun newArray(size: kotlin.Int): Array<Value?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Common access to the rate for both subtypes.
     */
    abstract fun getRate(): Int
}
