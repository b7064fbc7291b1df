/*
 * A recipe step with an optional title, content and photo that can be serialized and parcelled.
 * writeToParcel writes the title, then for content and for photo a flag of 1 or 0, followed by
 * that object's own parcel data when the flag is 1. StepCreator reads the fields back in the same
 * order, so the two must change together. Equality and hash code compare all three fields by
 * value.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
class Step(
        val title: String? = null,
        val content: StepContent? = null,
        val photo: Photo? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            // The flag tells the reader whether the nested object's data follows; writing nothing
            // for a null would shift every later read.
            if (content != null) {
                writeInt(1)
                content.writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
            if (photo != null) {
                writeInt(1)
                photo.writeToParcel(parcel, flags)
            } else {
                writeInt(0)
            }
        }
    }

    class StepCreator : Parcelable.Creator<Step> {

        override fun createFromParcel(parcel: Parcel): Step {
            return with(parcel) {
                // Named arguments are evaluated top to bottom, so title, content flag and photo
                // flag are read in exactly the order writeToParcel wrote them.
                Step(
                        title = readString(),
                        content = if (readInt() != 0) StepContent.CREATOR.createFromParcel(parcel) else null,
                        photo = if (readInt() != 0) Photo.CREATOR.createFromParcel(parcel) else null
                )
            }
        }

        override fun newArray(size: Int): Array<Step?> {
            return arrayOfNulls(size)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Step) return false

        if (title != other.title) return false
        if (content != other.content) return false
        if (photo != other.photo) return false

        return true
    }
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (photo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Step(title=$title, content=$content, photo=$photo)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Step> = Step.StepCreator()
    }
}
