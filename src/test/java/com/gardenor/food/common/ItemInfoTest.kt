/*
 * Round-trips ItemInfo values through a Parcel and checks their conversions and id matching. It
 * uses two small Parcelable test types: Light, an IndexedFoodEntity written as its id alone, and
 * Full, a FullVersion wrapping a Light.
 */
package com.gardenor.food.common

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import com.gardenor.food.model.FullVersion
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.store.CommentsKey
import com.gardenor.food.tagging.source.RecipeSource
import listing.ListQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemInfoTest {

    /**
     * Equality and hash go by id, so a Light read back from a parcel equals the one written.
     */
    class Light(override val id: Long) : IndexedFoodEntity {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeLong(id)
        override fun equals(other: Any?) = other is Light && other.id == id
        override fun hashCode() = id.hashCode()

        /**
         * The companion is named CREATOR so it compiles to the static CREATOR field that
         * Parcelable lookup needs. It rebuilds a Light from the single long that writeToParcel
         * wrote.
         */
        companion object CREATOR : Parcelable.Creator<Light> {
            override fun createFromParcel(parcel: Parcel) = Light(parcel.readLong())
            override fun newArray(size: Int) = arrayOfNulls<Light>(size)
        }
    }

    class Full(override val entity: Light) : FullVersion<Light> {
        override val id get() = entity.id
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) = out.writeParcelable(entity, flags)
    }

    @Test
    fun pagedInfoComesBackFromAParcelWithItsPageAndKey() {
        val info = ItemInfo.Multiple.Paged<IndexedFoodEntity>(
            4L, RecipeSource.SEARCH, CommentsKey(9L, 2), listOf(Light(1L), Light(2L)), 2, hasMoreData = false, title = "Soupes"
        )
        val parcel = Parcel.obtain()
        parcel.writeParcelable(info, 0)
        // Reading starts at the parcel's current position, so the parcel must be rewound after
        // writing.
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<ItemInfo.Multiple.Paged<*>>(javaClass.classLoader)!!
        parcel.recycle()

        assertEquals(info, read)
        assertEquals(CommentsKey::class.java, read.type)
        // withoutData drops the loaded items but keeps lastLoadedPage, which is 2 here.
        assertEquals(emptyList<Any>(), read.withoutData().loadedData)
        assertEquals(2, read.withoutData().lastLoadedPage)
    }

    @Test
    fun aFullVersionOpensAsItsEntityAndEntriesMatchTheirId() {
        val light = Light(3L)
        val full = ItemInfo.Single.Item<IndexedFoodEntity>(Full(light), RecipeSource.HOME, "Tarte")
        // toSingle on an item holding a Full gives an item of its entity, with the source and
        // title unchanged.
        assertEquals(ItemInfo.Single.Item<IndexedFoodEntity>(light, RecipeSource.HOME, "Tarte"), full.toSingle())

        val byId = ItemInfo.Single.Id<IndexedFoodEntity>(3L, RecipeSource.HOME, null)
        // An Id entry is already single, so toSingle returns the same instance.
        assertSame(byId, byId.toSingle())
        assertTrue(byId.matches(ListQuery(3L)))
        assertFalse(full.matches(ListQuery(4L)))
    }
}
