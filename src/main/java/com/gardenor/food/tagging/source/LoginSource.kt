/*
 * Lists the actions from which a login can be started, each with a tag string. Each constant is
 * parcelled by its name so that createFromParcel can restore it with valueOf.
 */
package com.gardenor.food.tagging.source

import android.os.Parcel
import android.os.Parcelable

enum class LoginSource(override val tag: String) : Source {
    FAVORITE("Add_Favorites_Recipe"),
    COMMENTS("Comments_Recipe"),
    PICTURE("Add_Photo_Recipe"),
    FAVORITES_LIST("Favorites_tab"),
    ACCOUNT_ICON("Account_icon"),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<LoginSource> {
        override fun createFromParcel(parcel: Parcel): LoginSource {
            // Throws when the parcel holds null or a name that is not one of these constants.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LoginSource?> = arrayOfNulls(size)
    }
}
