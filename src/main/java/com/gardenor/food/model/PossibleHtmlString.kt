package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import org.jsoup.Jsoup
import app.article2.PossibleHtmlStringSerializer

/**
 * Serialized by a custom serializer. As a Parcelable, both texts are written, so reading back
 * never parses HTML again.
 */
@Serializable(with = PossibleHtmlStringSerializer::class)
class PossibleHtmlString(
    val original: String,
    val stripped: String
) : Parcelable {
    /**
     * Derives stripped from original. The two-argument form is for when stripped is already known,
     * as when reading a Parcel.
     */
    constructor(
        original: String
    ) : this(original, strip(original))

    override fun toString(): String {
        return "PossibleHtmlString(original=$original, stripped=$stripped)"
    }

    /**
     * Equality looks only at original, and hashCode follows the same rule. Two instances with the
     * same original are equal even if their stripped values differ.
     */
    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        // Also false for null, whose javaClass is null.
        if (other?.javaClass != PossibleHtmlString::class.java) return false

        other as PossibleHtmlString

        if (original != other.original) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        return original.hashCode()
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
    override fun describeContents(): kotlin.Int {
        return 0
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: kotlin.Int) {
        // Write order must match createFromParcel: original first, then stripped.
        dest.writeString(original)
        dest.writeString(stripped)
    }

    companion object {
        /**
         * Interface that must be implemented and provided as a public CREATOR field that
         * generates instances of your Parcelable class from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PossibleHtmlString> = PossibleHtmlStringCreator()

        // Blank input is kept as is; otherwise the HTML is parsed and its text kept
        private fun strip(original: String): String {
            // Blank input, including the empty string, skips parsing.
            return if (original.isBlank()) {
                original
            } else Jsoup.parse(original).text()
        }
    }

    class PossibleHtmlStringCreator : Parcelable.Creator<PossibleHtmlString> {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * [Parcelable.writeToParcel].
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        override fun createFromParcel(source: Parcel): PossibleHtmlString {
            // Reads in write order. Both Strings were written non-null, so the !! holds for
            // parcels written by writeToParcel.
            return PossibleHtmlString(
                source.readString()!!,
                source.readString()!!
            )
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        override fun newArray(size: kotlin.Int): Array<PossibleHtmlString?> {
            return arrayOfNulls(size)
        }
    }
}
