/*
 * Represents a titled search category with an optional icon and a multimap of term lists, from
 * which one SearchParam per key is derived at construction. The class is serialized by kotlinx
 * with savedTimestamp excluded, and parcelled by hand, so writeToParcel and CREATOR must write and
 * read id, title, icon flag, icon, terms and timestamp in the same order.
 */
package com.gardenor.food.model

import android.os.Parcel
import android.os.Parcelable
import app.util.collections.asMapView
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ListMultimap
import com.gardenor.food.search.SearchParam
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import parceling.readMultimap
import androidx.collection.ArraySet
import app.article2.MultimapSerializer
import java.time.Instant

@Serializable
@SerialName("category")
data class SearchTermsCategory(
    val id: Long = 0L,
    override val title: String,
    override val icon: Photo? = null,
    @Serializable(with = MultimapSerializer::class)
    val terms: ListMultimap<String, String> = ImmutableListMultimap.of(),
    @Transient
    val savedTimestamp: Instant? = null
) : SearchCategory {

    // Derived from terms unless present in the serialized form
    val searchParams: Map<String, SearchParam> = terms.asMapView()
        .mapValues { SearchParam.fromEntry(it) }

    /**
     * Built from the derived params at construction; as a set it drops params that compare equal.
     */
    val searchParamCollection: Set<SearchParam> = ArraySet(searchParams.values)

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeLong(id)
            writeString(title)
            // An int flag precedes the icon: 0 for none, 1 when Photo's own data follows; reading
            // treats any nonzero flag as present.
            if (icon == null) {
                writeInt(0)
            } else {
                writeInt(1)
                icon.writeToParcel(out, flags)
            }
            writeMap(terms.asMapView() as Map<*, *>?)
            // Written here although @Transient keeps it out of kotlinx serialization.
            writeSerializable(savedTimestamp)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchTermsCategory> {
            override fun createFromParcel(parcel: Parcel) = SearchTermsCategory(
                id = parcel.readLong(),
                title = parcel.readString()!!,
                icon = when (parcel.readInt()) {
                    0 -> null
                    else -> Photo.CREATOR.createFromParcel(parcel)
                },
                terms = parcel.readMultimap(),
                savedTimestamp = parcel.readSerializable() as Instant?
            )

            override fun newArray(size: Int) = arrayOfNulls<SearchTermsCategory?>(size)
        }
    }
}
