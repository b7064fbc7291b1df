/*
 * Turns a search results view model's state into ready-made flows for an advanced filter bar: the
 * sort order, filter sections, four quick filter chips, an "any section has results" flag and a
 * count of chosen filter values. Every derived flow is built once in the constructor on the view
 * model's scope and started eagerly, so each has a value as soon as it is built. When the view
 * model reports filters as disabled, each flow is replaced by a fixed value instead.
 */
package com.gardenor.food.search.advanced.filter

import androidx.lifecycle.viewModelScope
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.results.SearchResultsListViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.filter.QuickFilter2
import app.search.SortOption

class AdvancedFilterState(viewModel: SearchResultsListViewModel) {

    companion object

    interface FilterListener {

        fun onFiltersClicked()

        fun onSortClicked()

        fun onQuickFilterToggled(quickFilter: QuickFilter2, checked: Boolean)
    }

    /** state: 1 active, 2 inactive, 3 hidden (no results), as QuickFilter2.matchState gives it. */
    data class QuickFilterInfo(@JvmField val filter: QuickFilter2,
                               @JvmField val state: Int)

    /**
     * The view model's own sort flow, passed through unchanged.
     */
    val sortOrder: StateFlow<SortOption>
    val sections: List<FilterSection>
    val listener: FilterListener

    /**
     * One chip per quick filter; each flow pairs its filter with the state that matchState gives
     * for the current quick filter selection and result details.
     */
    val seasonalInfo: StateFlow<QuickFilterInfo>
    val cheapInfo: StateFlow<QuickFilterInfo>
    val quickInfo: StateFlow<QuickFilterInfo>
    val easyInfo: StateFlow<QuickFilterInfo>

    /**
     * True when at least one section's hasResults holds for the current result details; it is
     * derived from results, not from the chosen filters.
     */
    val hasActiveFilters: StateFlow<Boolean>
    /**
     * Sum over all sections of how many filter values are currently chosen in the view model's
     * filters.
     */
    val activeFilterCount: StateFlow<Int>

    init {
        val scope = viewModel.viewModelScope
        val sections = viewModel.filterSections
        val sort = viewModel.sortOption

        val filters = viewModel.filters

        val quickFilters = viewModel.quickFilters
        val results = viewModel.resultDetails

        sortOrder = sort
        this.sections = sections
        // Filter and sort clicks and quick filter toggles go straight to the view model.
        this.listener = viewModel

        // Read only once: toggling filtersEnabled later does not switch these flows between live
        // and fixed.
        val enabled = viewModel.filtersEnabled

        // Disabled quick filters all stay hidden (state 3)
        seasonalInfo = if (enabled) {
            val filter = QuickFilter2.SEASONAL
            // combine recomputes when either the quick filter selection or the results change. The
            // initial value of stateIn is computed from the current values, so readers never see a
            // placeholder.
            combine(quickFilters, results) { f, r ->
                QuickFilterInfo(filter, filter.matchState(f, r))
            }.stateIn(scope, SharingStarted.Eagerly, QuickFilterInfo(filter, filter.matchState(quickFilters.value, results.value)))
        } else {
            MutableStateFlow(QuickFilterInfo(QuickFilter2.SEASONAL, 3)).asStateFlow()
        }

        cheapInfo = if (enabled) {
            val filter = QuickFilter2.CHEAP
            combine(quickFilters, results) { f, r ->
                QuickFilterInfo(filter, filter.matchState(f, r))
            }.stateIn(scope, SharingStarted.Eagerly, QuickFilterInfo(filter, filter.matchState(quickFilters.value, results.value)))
        } else {
            MutableStateFlow(QuickFilterInfo(QuickFilter2.CHEAP, 3)).asStateFlow()
        }

        quickInfo = if (enabled) {
            val filter = QuickFilter2.QUICK
            combine(quickFilters, results) { f, r ->
                QuickFilterInfo(filter, filter.matchState(f, r))
            }.stateIn(scope, SharingStarted.Eagerly, QuickFilterInfo(filter, filter.matchState(quickFilters.value, results.value)))
        } else {
            MutableStateFlow(QuickFilterInfo(QuickFilter2.QUICK, 3)).asStateFlow()
        }

        easyInfo = if (enabled) {
            val filter = QuickFilter2.EASY
            combine(quickFilters, results) { f, r ->
                QuickFilterInfo(filter, filter.matchState(f, r))
            }.stateIn(scope, SharingStarted.Eagerly, QuickFilterInfo(filter, filter.matchState(quickFilters.value, results.value)))
        } else {
            MutableStateFlow(QuickFilterInfo(QuickFilter2.EASY, 3)).asStateFlow()
        }

        hasActiveFilters = if (enabled) {
            // Re-evaluated on every results emission by asking each section whether it has
            // results.
            results.map { r -> this.sections.any { it.hasResults(r) } }
                    .stateIn(scope, SharingStarted.Eagerly, this.sections.any { it.hasResults(results.value) })
        } else {
            MutableStateFlow(false).asStateFlow()
        }

        activeFilterCount = if (enabled) {
            // A Dynamic section counts the values of its parameter only when that entry is
            // SearchParam.Multiple, and any other entry or no entry counts 0. A Multiple section
            // counts those of its params that containsIn finds in the filters. For example, a
            // Dynamic parameter holding 3 values plus a Multiple section with 2 of its params
            // present gives 5.
            filters.map { f ->
                this.sections.sumBy { s ->
                    when (s) {
                        is FilterSection.Dynamic -> ((f[s.key.paramKey] as? SearchParam.Multiple)?.values?.size
                                ?: 0)
                        is FilterSection.Multiple -> s.params.count { it.containsIn(f) }
                    }
                }
            }.stateIn(scope, SharingStarted.Eagerly, this.sections.sumBy { l ->
                when (l) {
                    is FilterSection.Dynamic -> ((filters.value[l.key.paramKey] as? SearchParam.Multiple)?.values?.size
                            ?: 0)
                    is FilterSection.Multiple -> l.params.count { it.containsIn(filters.value) }
                }
            })
        } else {
            // With filters disabled, the count is fixed at 0 and the flag above is fixed at false.
            MutableStateFlow(0).asStateFlow()
        }
    }
}
