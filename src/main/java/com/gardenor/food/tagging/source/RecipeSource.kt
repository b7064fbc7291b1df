/*
 * Lists the entry points from which a recipe can be opened, each with a tag string, and parcels
 * them by name in the same way as the other Source enums. The companion also turns a DeeplinkType
 * into a source, so a recipe reached through a link is tagged with where that link came from.
 */
package com.gardenor.food.tagging.source

import android.os.Parcel
import android.os.Parcelable
import app.deeplink.DeeplinkType

enum class RecipeSource(override val tag: String) : Source {
    HOME("HomePage_Main"),
    RELATED_RECIPES("Recipe_Page_Rebound"),
    BRANDED_CHANNEL("Landing_Branded_Channel"),
    HOME_GREEN("HomePage_Green"),
    ARTICLE("News_Page"),
    NOTIFICATION("Notif"),
    VIDEOS("Videos"),
    SEARCH("Search_Results"),
    FAVORITES("Favorites_page"),
    EVENT("Event_Page"),
    TIMER("Timer"),
    EASY("Easy_Recipes_Page"),
    QUICK("Lessthan20min_Recipes_Page"),
    BROWSER("Browser"),
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<RecipeSource> {
        /**
         * Only five link types have a source of their own, and every other DeeplinkType falls back
         * to HOME. A new link type therefore needs its own branch here to be told apart from the
         * home page.
         */
        fun fromSource(type: DeeplinkType): RecipeSource {
            return when (type) {
                // URL openings count as BROWSER.
                DeeplinkType.BROWSER -> BROWSER
                DeeplinkType.NOTIF -> NOTIFICATION
                DeeplinkType.TIMER -> TIMER
                DeeplinkType.ARTICLE -> ARTICLE
                DeeplinkType.BRAND_CHANNEL -> BRANDED_CHANNEL
                else -> HOME
            }
        }

        override fun createFromParcel(parcel: Parcel): RecipeSource {
            // Throws on a null string or on a name that matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RecipeSource?> = arrayOfNulls(size)
    }
}
