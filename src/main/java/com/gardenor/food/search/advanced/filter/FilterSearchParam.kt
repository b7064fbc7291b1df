/*
 * Defines the filter choices offered in advanced search and how each one edits a mutable map of
 * search params. applyTo and removeFrom report whether the map changed, and containsIn tells
 * whether the choice is already in effect. hasResultsIn uses result details to tell whether
 * choosing it would find anything. Param groups several search params under one title, while Flag
 * switches a single flag key on.
 */
package com.gardenor.food.search.advanced.filter

import android.os.Parcel
import android.os.Parcelable
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.FilterOptions
import com.gardenor.food.search.SearchKey
import com.gardenor.food.search.SearchParam
import app.search.ResultKind

sealed interface FilterSearchParam : Parcelable {
    val title: String?
    val order: Int

    fun applyTo(params: MutableMap<String, SearchParam>): Boolean

    fun removeFrom(params: MutableMap<String, SearchParam>): Boolean

    fun hasResultsIn(resultDetails: Map<String, FilterDetails>): Boolean

    fun containsIn(params: Map<String, SearchParam>): Boolean

    data class Param(
        override val title: String,
        val params: List<SearchParam>
    ) : FilterSearchParam {
        override val order: Int
            get() = 0

        override fun applyTo(params: MutableMap<String, SearchParam>): Boolean {
            // Inside the fold, params is the map argument and this.params is the list. putParam is
            // evaluated before `|| changed`, so it runs for every list entry even after a change
            // has been seen.
            return this.params.fold(false) { changed, param ->
                // Multiple values are merged with the ones already set for the same key
                val actualParam = if (param is SearchParam.Multiple) {
                    val previous = params[param.paramKey]
                    // A missing or non-Multiple previous value is overwritten, and this counts as
                    // a change even when nothing differs.
                    if (previous !is SearchParam.Multiple) {
                        SearchParam.putParam(params, param)
                        return@fold true
                    }
                    // Known params merge through their own merge. Otherwise the values are
                    // concatenated: a new [b] over a previous [a] gives Unknown with [b, a].
                    if (param is SearchParam.Known)
                        param.merge(previous)
                    else
                        SearchParam.Unknown(param.paramKey, param.values + previous.values)
                } else
                    param
                (SearchParam.putParam(params, actualParam) != actualParam) || changed
            }
        }

        override fun removeFrom(params: MutableMap<String, SearchParam>): Boolean {
            return this.params.fold(false) { changed, param ->
                if (param is SearchParam.Multiple) {
                    val previous = params[param.paramKey]
                        ?: return@fold changed
                    if (previous !is SearchParam.Multiple)
                        return@fold changed
                    // Only the listed values are taken out. For example, a previous [a, b, c]
                    // minus [b] leaves [a, c], which is put back. Removing every value deletes the
                    // key and reports a change.
                    val values = previous.values - param.values
                    if (values.isEmpty()) {
                        params.remove(param.paramKey)
                        true
                    } else {
                        val actualParam = if (param is SearchParam.Known)
                            param.key.createMultiple(values)
                        else
                            SearchParam.Unknown(param.paramKey, values)
                        (SearchParam.putParam(params, actualParam) != actualParam) || changed
                    }
                } else
                    (params.remove(param.paramKey) != null) || changed
            }
        }

        override fun hasResultsIn(resultDetails: Map<String, FilterDetails>): Boolean {
            // Details are looked up by label rather than paramKey, and one param with results is
            // enough. A param kind other than Flag or Multiple counts as having results once its
            // details exist.
            return this.params.any { param ->
                val details = resultDetails[param.label]
                    ?: return@any false
                when (param) {
                    is SearchParam.Flag -> details.count > 0L
                    is SearchParam.Multiple ->
                        (details.options as? FilterOptions.Count)
                            ?.anyCounted(param.values)
                            ?: false
                    else -> true
                }
            }
        }

        override fun containsIn(params: Map<String, SearchParam>): Boolean {
            // Every param must be present. A Multiple matches when the current values include all
            // of its own, so [a, b] contains [a]. Any other kind must be equal.
            return this.params.all { param ->
                val actualParam = params[param.paramKey]
                    ?: return@all false
                if (actualParam is SearchParam.Multiple
                    && param is SearchParam.Multiple
                )
                    actualParam.values.containsAll(param.values)
                else
                    actualParam == param
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the title, then the count and each param. Creator reads them in this order
            // and requires a non-null title.
            out.writeString(title)
            out.writeInt(params.size)
            for (param in params) {
                out.writeParcelable(param, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = Creator()
        }

        class Creator : Parcelable.Creator<Param> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) =
                Param(
                    parcel.readString()!!,
                    IntRange(1, parcel.readInt()).map {
                        parcel.readParcelable<SearchParam>(Param::class.java.classLoader)
                    } as List<SearchParam>
                )

            override fun newArray(size: Int): Array<Param?> =
                arrayOfNulls(size)
        }
    }

    class Flag(
        val key: SearchKey,
        override val title: String?
    ) : FilterSearchParam {
        init {
            // order comes from key.titleResId, so the title may be null only when that value is
            // nonzero. Both checks run again when Creator rebuilds a Flag.
            if (this.title == null && order == 0)
                throw IllegalArgumentException("Title must be specified")
            if (key.kind != ResultKind.FLAG)
                throw IllegalArgumentException("Param key must be a flag")
        }

        override val order: Int
            get() = key.titleResId

        override fun applyTo(params: MutableMap<String, SearchParam>): Boolean {
            // The flag is always set to true, and a change is reported when putParam's result
            // differs from it.
            val param = key.createFlag(true)
            val previous = SearchParam.putParam(params, param)
            return previous != param
        }

        override fun removeFrom(params: MutableMap<String, SearchParam>): Boolean {
            return params.remove(key.paramKey) != null
        }

        override fun hasResultsIn(resultDetails: Map<String, FilterDetails>): Boolean {
            val details = resultDetails[key.label]
                ?: return false
            // Missing details mean no results; otherwise a positive count is needed.
            return details.count > 0L
        }

        override fun containsIn(params: Map<String, SearchParam>): Boolean {
            // The key only has to be present, whatever flag value it holds.
            return params.containsKey(key.paramKey)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The key is stored by its enum name and restored with valueOf, so renaming a
            // SearchKey constant makes reading the old name throw.
            out.writeString(key.name)
            out.writeString(title)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Flag) return false

            if (key != other.key) return false
            return title == other.title
        }

        override fun hashCode(): Int {
            var result = key.hashCode()
            // A null title hashes to 0 through Kotlin's nullable hashCode, which is consistent
            // with the null-safe equals.
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "Flag(key=$key, title=$title)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Flag> = Creator()
        }

        class Creator : Parcelable.Creator<Flag> {
            override fun createFromParcel(parcel: Parcel) =
                Flag(
                    SearchKey.valueOf(parcel.readString()!!),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<Flag?> =
                arrayOfNulls(size)
        }
    }
}
