/*
 * Models a user: it is read from JSON, where "@id", "firstname" and "lastname" map to id,
 * firstName and lastName, and it is also sent through Parcels. Every field except id is optional,
 * and isBrand defaults to false. UserCreator must read fields in the same order writeToParcel
 * writes them: id, avatar, three name strings, then the brand flag. Equality and hashing use all
 * six properties.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("user")
class User(
    @SerialName("@id")
    override val id: Long,
    @Serializable(PhotoTransformingSerializer::class)
    val avatar: Photo? = null,
    @SerialName("firstname")
    override val firstName: String? = null,
    @SerialName("lastname")
    override val lastName: String? = null,
    override val nickname: String? = null,
    val isBrand: Boolean = false,
) : AbstractUser() {

    companion object {
        @JvmField
        val CREATOR = UserCreator()
    }

    class UserCreator() : Parcelable.Creator<User> {
        /**
         * An avatar is read only after a nonzero presence flag. The brand int maps any nonzero
         * value to true.
         */
        override fun createFromParcel(parcel: Parcel) = User(
            id = parcel.readLong(),
            avatar = if (parcel.readInt() != 0) Photo.CREATOR.createFromParcel(parcel) else null,
            firstName = parcel.readString(),
            lastName = parcel.readString(),
            nickname = parcel.readString(),
            isBrand = parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<User>(size)
    }

    override fun toString(): String {
        return "User(id=$id, avatar=$avatar, firstName=$firstName, lastName=$lastName, nickname=$nickname, isBrand=$isBrand)"
    }

    override fun describeContents() = 0

    /**
     * Two users are equal only when all six properties match, so the same id with a different
     * nickname compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false

        if (id != other.id) return false
        if (avatar != other.avatar) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (nickname != other.nickname) return false
        if (isBrand != other.isBrand) return false

        return true
    }

    /**
     * Null fields add 0, and isBrand adds 1 or 0. For example, id 5 with every optional field null
     * and isBrand false gives 5, 155, 4805, 148955, 4617605, and finally 143145755.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (if (isBrand) 1 else 0)
        return result
    }

    /**
     * The avatar is preceded by a 1/0 presence flag, which the creator checks before calling
     * Photo.CREATOR.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        if (avatar != null) {
            out.writeInt(1)
            avatar.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(nickname)
        // Writes 1 for a brand and 0 otherwise, which matches the creator's nonzero check.
        out.writeInt(isBrand.takeIf { it }?.let { 1 } ?: 0)
    }
}
