/*
 * Defines the two kinds of filter section: one built from a fixed list of parameters, and one
 * whose options come from the result counts for a single key. Each kind answers three questions
 * from the same two maps: whether the result details offer anything for it, whether the active
 * search params already touch it, and which option items to produce as a lazy sequence. Both kinds
 * write themselves to a Parcel field by field and are rebuilt through their CREATOR in the same
 * order, so writing and reading must change together.
 */
package com.gardenor.food.search.advanced.filter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.search.SearchKey
import com.gardenor.food.search.SearchParam
import app.article2.PositiveDurationFilter
import app.article2.StringValueSelector
import app.search.ResultKind

sealed interface FilterSection : Parcelable {

    /**
     * A value of 0 means no string resource; Multiple always reports 0, and Dynamic needs either a
     * non-zero resource id or a non-null title.
     */
    @get:StringRes
    val titleResId: Int
    val title: String?
    val taggingValue: String

    fun hasResults(resultDetails: Map<String, FilterDetails>): Boolean

    fun containsParams(params: Map<String, SearchParam>): Boolean

    /**
     * The element type is left open because each section decides it through its own mapper, so
     * callers must not assume one.
     */
    fun buildOptionsFlow(
        resultDetails: Map<String, FilterDetails>,
        searchParams: Map<String, SearchParam>,
    ): Sequence<*>

    data class Multiple(
        override val title: String,
        override val taggingValue: String,
        val params: List<FilterSearchParam>,
    ) : Parcelable, FilterSection {

        override val titleResId: Int
            get() = 0

        // True when at least one param finds something in resultDetails; an empty params list
        // gives false.
        override fun hasResults(resultDetails: Map<String, FilterDetails>)
                = params.any { it.hasResultsIn(resultDetails) }

        // The explicit this is needed because the parameter name shadows the params property.
        override fun containsParams(params: Map<String, SearchParam>)
                = this.params.any { it.containsIn(params) }

        // Each param is first checked by FilterDetailsMapper against resultDetails, and only the
        // survivors are mapped with the current searchParams; nothing runs until the sequence is
        // iterated.
        override fun buildOptionsFlow(
            resultDetails: Map<String, FilterDetails>,
            searchParams: Map<String, SearchParam>,
        ): Sequence<*> = params.asSequence()
            .filter(FilterDetailsMapper(resultDetails))
            .map(SearchParamMapper(searchParams))

        override fun describeContents() = 0

        // Written as title, taggingValue, param count, then each param, which is the order
        // createFromParcel reads back.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeString(taggingValue)
            dest.writeInt(params.size)
            for (param in params) {
                dest.writeParcelable(param, flags)
            }
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Multiple> {
                override fun createFromParcel(source: Parcel): Multiple {
                    val title = source.readString()!!
                    val taggingValue = source.readString()!!
                    val size = source.readInt()
                    // The list is typed nullable because readParcelable may return null.
                    val params = ArrayList<FilterSearchParam?>(size)
                    for (i in 0 until size) {
                        // The class loader of Multiple is passed so the FilterSearchParam classes
                        // can be resolved while unparcelling.
                        params.add(source.readParcelable(Multiple::class.java.classLoader))
                    }
                    @Suppress("UNCHECKED_CAST")
                    return Multiple(title, taggingValue, params as List<FilterSearchParam>)
                }

                override fun newArray(size: Int) = arrayOfNulls<Multiple>(size)
            }
        }
    }

    data class Dynamic(
        val key: SearchKey,
        @StringRes override val titleResId: Int,
        override val title: String?,
    ) : Parcelable, FilterSection {

        /**
         * Read from the key once, at construction; a key without a tagging value makes
         * construction throw IllegalArgumentException.
         */
        override val taggingValue = requireNotNull(key.taggingValue)

        /**
         * These checks also run when createFromParcel builds an instance, so a parcel holding a
         * null title with titleResId 0 fails on restore.
         */
        init {
            if (title == null && titleResId == 0) {
                throw IllegalArgumentException("Title must be specified")
            }
            if (key.kind != ResultKind.MULTIPLE) {
                throw IllegalArgumentException("Dynamic values are only possible for params with multiple values")
            }
        }

        /**
         * True only when details exist for key.label, their options are FilterOptions.Count, and
         * that Count is not empty; a missing label or another options kind gives false.
         */
        override fun hasResults(resultDetails: Map<String, FilterDetails>)
                = (resultDetails[key.label]?.options as? FilterOptions.Count)?.empty == false

        override fun containsParams(params: Map<String, SearchParam>)
                = params.containsKey(key.paramKey)

        /**
         * Unlike hasResults, this casts the options directly and requires the details to exist, so
         * it throws when hasResults would be false. Each count entry passes PositiveDurationFilter
         * and StringValueSelector before DynamicValueMapper pairs it with this section and
         * searchParams.
         */
        override fun buildOptionsFlow(
            resultDetails: Map<String, FilterDetails>,
            searchParams: Map<String, SearchParam>,
        ): Sequence<*> = requireNotNull(
            resultDetails[key.label]?.let { details ->
                (details.options as FilterOptions.Count).counts
                    .keyValuesView()
                    .asSequence()
                    .filter(PositiveDurationFilter)
                    .map(StringValueSelector)
            }
        ).map(DynamicValueMapper(this, searchParams))

        override fun describeContents() = 0

        /**
         * The key is stored by enum name and restored with valueOf, so renaming a SearchKey
         * constant breaks restoring saved sections.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key.name)
            dest.writeInt(titleResId)
            dest.writeString(title)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Dynamic> {
                // Arguments are read in the written order: key name, titleResId, title.
                override fun createFromParcel(source: Parcel) = Dynamic(
                    SearchKey.valueOf(source.readString()!!),
                    source.readInt(),
                    source.readString(),
                )

                override fun newArray(size: Int) = arrayOfNulls<Dynamic>(size)
            }
        }
    }

    companion object
}
