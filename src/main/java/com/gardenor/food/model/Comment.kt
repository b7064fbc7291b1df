/*
 * Models a recipe comment that is decoded from JSON through kotlinx.serialization, with renamed
 * keys and a custom ZonedDateTime serializer, and that is also passed between Android components
 * as a Parcelable. writeToParcel flattens the fields in a fixed order, and the nested Creator
 * reads them back in exactly that order, so adding or moving a field means changing both.
 */
package com.gardenor.food.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serializers.ZonedDateTimeSerializer

@Serializable
@SerialName("comment")
data class Comment(
    @SerialName("@id") override val id: Long,

    val author: User,
    val recipe: LightRecipe,
    val content: String,

    @SerialName("rate") val rate: Double = 0.0,
    @SerialName("positiveRate") val upvotes: Int? = 0,
    @SerialName("negativeRate") val downvotes: Int? = 0,
    @SerialName("userRate") val userRate: Int? = null,
    @SerialName("alerts") val alertsCount: Int = 0,

    @Serializable(with = ZonedDateTimeSerializer::class)
    @SerialName("created") val creationDate: ZonedDateTime
) : IndexedFoodEntity {

    /**
     * Field order here is the wire format: createFromParcel reads by position with no tags, so one
     * mismatch shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        author.writeToParcel(parcel, flags)
        recipe.writeToParcel(parcel, flags)
        parcel.writeString(content)
        parcel.writeDouble(rate)
        // Nullable counts use a presence flag, so null writes only 0, while 5 writes 1 and then 5;
        // the Creator mirrors this by reading the flag first.
        if (upvotes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(upvotes)
        }
        if (downvotes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(downvotes)
        }
        if (userRate == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(userRate)
        }
        parcel.writeInt(alertsCount)
        // ZonedDateTime goes through Java serialization, and the reader casts the result back.
        parcel.writeSerializable(creationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(
                parcel.readLong(),
                User.CREATOR.createFromParcel(parcel),
                parcelableCreator<LightRecipe>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readSerializable() as ZonedDateTime
            )
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = Creator()
    }
}
