/*
 * Holds the filter selection being edited on a search filter screen. The parameters come from a
 * saved FilterState when the SavedStateHandle has one, or else from the required FilterInput. They
 * live in an observable map that keeps hasActiveFilters current, while the section options are
 * built once, at construction. FilterState is the parcelable form of that parameter map.
 */
package com.gardenor.food.search.advanced.filter

import app.adapters.ObservableMap
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.common.collect.ListMultimap
import com.google.common.collect.Multimaps
import com.gardenor.food.search.SearchParam
import com.gardenor.food.util.AppUtils.getRequired
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FilterSelectionViewModel(
    filterManager: FilterParser,
    val handle: SavedStateHandle,
) : ViewModel() {
    val input = handle.getRequired<FilterInput>("input")

    internal val searchParams = ObservableMap(handle.get<FilterState>("filterState")?.searchParams ?: input.searchParams)
    val filters = filterManager.filters

    /**
     * True while at least one filter reports that it contains the current parameters. The initial
     * value is computed synchronously from the map's current value, so readers get a correct
     * answer before the eager collection in viewModelScope delivers its first update.
     */
    val hasActiveFilters: StateFlow<Boolean> = searchParams.map { params -> filters.any { it.containsParams(params) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, filters.any { it.containsParams(searchParams.value) })

    // Options of every section that has results, keyed by section title in filter order
    val resultsBySection: ListMultimap<SectionTitle, FilterItem> =
        input.resultDetails.let { resultDetails ->
            val sections = Multimaps.newListMultimap<SectionTitle, FilterItem>(LinkedHashMap()) { ArrayList() }
            // The index is the position in the full filters list, not among the kept sections.
            // With three filters where the second has no results, the keys carry indices 0 and 2.
            filters.forEachIndexed { index, section ->
                if (section.hasResults(resultDetails)) {
                    // Each option is cast to FilterItem, so an option of any other type throws
                    // during construction.
                    sections.putAll(
                        SectionTitle(section, index, section.titleResId, section.title),
                        section.buildOptionsFlow(resultDetails, searchParams = searchParams).map { it as FilterItem }.toList()
                    )
                }
            }
            sections
        }

    /**
     * These flows have no replay, so an event emitted while nothing is collecting is dropped.
     */
    val refreshEvents = MutableSharedFlow<Unit>()
    val searchParamEvents = MutableSharedFlow<Map<String, SearchParam>>()
    val closeEvents = MutableSharedFlow<Unit>()

    companion object {}

    data class FilterState(val searchParams: Map<String, SearchParam>) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes the entry count first, then each key followed by its value, in the map's
         * iteration order; createFromParcel reads them back in exactly this sequence.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(searchParams.size)
            searchParams.entries.forEach {
                dest.writeString(it.key)
                dest.writeParcelable(it.value, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<FilterState> {
            override fun createFromParcel(parcel: Parcel): FilterState {
                val size = parcel.readInt()
                // A LinkedHashMap sized to the written count keeps entries in the order they were
                // written.
                val map = LinkedHashMap<String?, SearchParam?>(size)
                for (i in 0 until size) {
                    map.put(parcel.readString(), parcel.readParcelable(FilterState::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                return FilterState(map as Map<String, SearchParam>)
            }

            override fun newArray(size: Int): Array<FilterState?> {
                return arrayOfNulls(size)
            }
        }

    }
}
