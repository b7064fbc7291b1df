/*
 * Holds the signed-in user's profile, decoded from JSON by kotlinx.serialization (with renamed
 * keys and a custom avatar serializer) and passed between Android components as a Parcelable. The
 * provider field is transient, so JSON never carries it and decoding sets EMAIL, but parcelling
 * keeps it. writeToParcel and CREATOR must read and write the fields in the same order.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import app.auth.ConnectionProvider
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * User representation for an authenticated user.
 */
@Serializable
data class CurrentUser(
    @SerialName("@id") override val id: Long,
    @Transient val provider: ConnectionProvider = ConnectionProvider.EMAIL,
    val bio: String? = null,
    @Serializable(with = PhotoTransformingSerializer::class) val avatar: Photo? = null,
    @SerialName("firstname") override val firstName: String? = null,
    @SerialName("lastname") override val lastName: String? = null,
    override val nickname: String? = null,
    val isFromTeam: Boolean = false,
    val favoritesCount: Int = 0,
    val commentsCount: Int = 0,
    val photosCount: Int = 0,
    val hasNewsletter: Boolean = true
) : AbstractUser() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // The provider is stored by enum constant name and rebuilt with valueOf, which throws if
        // the written name no longer matches a constant.
        dest.writeString(provider.name)
        dest.writeString(bio)
        // A 0 or 1 flag comes before the avatar so the reader knows whether to call Photo.CREATOR
        // or return null without reading any more avatar data.
        if (avatar == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            avatar.writeToParcel(dest, flags)
        }
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(nickname)
        // Booleans are written as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(if (isFromTeam) 1 else 0)
        dest.writeInt(favoritesCount)
        dest.writeInt(commentsCount)
        dest.writeInt(photosCount)
        dest.writeInt(if (hasNewsletter) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentUser> = object : Parcelable.Creator<CurrentUser> {
            override fun createFromParcel(parcel: Parcel): CurrentUser = CurrentUser(
                id = parcel.readLong(),
                provider = ConnectionProvider.valueOf(parcel.readString()!!),
                bio = parcel.readString(),
                avatar = if (parcel.readInt() == 0) null else Photo.CREATOR.createFromParcel(parcel),
                firstName = parcel.readString(),
                lastName = parcel.readString(),
                nickname = parcel.readString(),
                isFromTeam = parcel.readInt() != 0,
                favoritesCount = parcel.readInt(),
                commentsCount = parcel.readInt(),
                photosCount = parcel.readInt(),
                hasNewsletter = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<CurrentUser?> = arrayOfNulls(size)
        }
    }
}
