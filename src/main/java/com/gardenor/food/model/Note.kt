/*
 * Describes a note entry linking an author, a recipe, an integer note value and a creation time,
 * built from JSON and also passed as an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and NoteCreator reads them back in that same order, handing the author and recipe to
 * their own parcel code.
 */
package com.gardenor.food.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.serializers.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "note")
data class Note(
    /**
     * The identifier.
     */
    @SerialName(value = "@id") override val id: Long,

    /**
     * The author.
     */
    @SerialName(value = "author") val author: User,


    /**
     * The recipe.
     */
    @SerialName(value = "recipe") val recipe: LightRecipe,

    @SerialName(value = "note") val note: Int,

    /**
     * The creation date.
     */
    @SerialName(value = "created")
    @Serializable(with = ZonedDateTimeSerializer::class)
    val creationDate: ZonedDateTime
) : IndexedFoodEntity {

    /**
     * {@inheritDoc}
     */
    override fun describeContents() = 0

    /**
     * {@inheritDoc}
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order here must match the reads in createFromParcel, so a change to one needs
        // the same change in the other.
        out.writeLong(id)
        author.writeToParcel(out, flags)
        recipe.writeToParcel(out, flags)
        out.writeInt(note)
        // ZonedDateTime goes through Java serialization and is cast back when read.
        out.writeSerializable(creationDate)
    }

    companion object {

        /**
         * Parcelable.Creator that instantiates Note objects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Note> = NoteCreator()
    }

    /**
     * Rebuilds the author through User.CREATOR and the recipe through the creator generated by
     * parcelize.
     */
    class NoteCreator : Parcelable.Creator<Note> {

        /**
         * {@inheritDoc}
         */
        override fun createFromParcel(parcel: Parcel): Note = Note(
            id = parcel.readLong(),
            author = User.CREATOR.createFromParcel(parcel),
            recipe  = parcelableCreator<LightRecipe>().createFromParcel(parcel),
            note = parcel.readInt(),
            creationDate = parcel.readSerializable() as ZonedDateTime
        )

        /**
         * {@inheritDoc}
         */
        override fun newArray(size: Int): Array<Note?> = arrayOfNulls(size)
    }
}
