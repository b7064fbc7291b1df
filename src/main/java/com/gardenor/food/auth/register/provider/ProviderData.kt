/*
 * A sealed type for the credential returned by a third-party sign-in, with one variant per
 * provider. It can be converted to text by kotlinx.serialization, which tags each variant
 * "facebook" or "google", and it can be passed as an Android Parcelable. Each variant writes its
 * fields to the Parcel in a fixed order, and its CREATOR reads them back in that same order.
 */
package com.gardenor.food.auth.register.provider

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ProviderData : Parcelable {
    /**
     * Builds a text key made of the provider name, a slash and the URI-encoded credential.
     */
    abstract fun providerKey(): String

    @Serializable
    @SerialName("facebook")
    data class Facebook(val token: String) : ProviderData() {
        override fun providerKey(): String {
            // Uri.encode escapes reserved characters such as "/", so a token "a/b" becomes
            // "FACEBOOK/a%2Fb" and cannot be mistaken for the separator.
            return "FACEBOOK/${Uri.encode(token)}"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(token)
        }

        companion object CREATOR : Parcelable.Creator<Facebook> {
            override fun createFromParcel(parcel: Parcel): Facebook {
                // Reads the one string written by writeToParcel; the !! throws if the Parcel holds
                // null there.
                return Facebook(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Facebook?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Serializable
    @SerialName("google")
    data class Google(val authCode: String, val needsRelogin: Boolean = false) : ProviderData() {
        override fun providerKey(): String {
            // needsRelogin is appended as a query parameter, e.g. "GOOGLE/abc?needsRelogin=true".
            return "GOOGLE/${Uri.encode(authCode)}?needsRelogin=$needsRelogin"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(authCode)
            // The Boolean is stored as an Int, 1 or 0, and createFromParcel turns any non-zero
            // value back into true.
            parcel.writeInt(if (needsRelogin) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Google> {
            override fun createFromParcel(parcel: Parcel): Google {
                // Arguments are read in the order they were written: the string first, then the
                // int.
                return Google(parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Google?> {
                return arrayOfNulls(size)
            }
        }
    }
}
