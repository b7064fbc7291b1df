/*
 * Lists the screens and entry points from which an article can be opened, each with a tag string
 * exposed through Source. Each constant is parcelled as its name alone, and createFromParcel
 * rebuilds it with valueOf.
 */
package com.gardenor.food.tagging.source

import android.os.Parcel
import android.os.Parcelable

enum class ArticleSource(override val tag: String) : Source {
    HOME("HomePage_Main"),
    ALL_NEWS("AllNews_Page"),
    RELATED_ARTICLES("News_Page_Rebound"),
    ARTICLE("News_Page"),
    ARTICLES("News_Main"),
    ARTICLES_TRAIN("News_Improve_Page"),
    ARTICLES_TUTO("Video_Tuto_Page"),
    ARTICLES_CONSUMER("News_Conso_Page"),
    ARTICLES_HEALTHY("News_EatBetter_Page"),
    BRANDED_CHANNEL("Landing_Branded_Channel"),
    RECIPE("Recipe_Page"),
    NOTIFICATION("Notif"),
    BROWSER("Browser"),
    ;

    override fun describeContents(): Int = 0

    /**
     * The name is written instead of the ordinal, so reordering the constants does not change how
     * a parcel reads back, but renaming one does.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ArticleSource> {
        override fun createFromParcel(parcel: Parcel): ArticleSource {
            // A null string fails the !! and a name that matches no constant makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ArticleSource?> = arrayOfNulls(size)
    }
}
