package com.gardenor.food.search.suggestions

import ads.AdConfig
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapters.emitInViewModel
import app.article2.ReadOnlyList
import app.paging.getDataFlowWithRefresh
import com.gardenor.food.ads.AdManager
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import premium.PremiumAdHelper
import v9.Fetcher

class SearchSuggestionsViewModel(
    private val adManager: AdManager,
    private val premiumAdHelper: PremiumAdHelper,
    historyStore: Fetcher<Unit, List<LightRecipe>>,
    searchCategoriesStore: Fetcher<Unit, ReadOnlyList<SearchCategory>>
) : ViewModel() {

    private var job: Job? = null

    /**
     * Collected eagerly from construction, so the value stays false until the store answers. A
     * failed fetch emits false and completes instead of throwing, which leaves history hidden.
     */
    val showHistory: StateFlow<Boolean> = historyStore.getDataFlowWithRefresh(true)
        .map { it.isEmpty().not() }
        .catch { emit(false) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val showCategories: StateFlow<Boolean> = searchCategoriesStore.getDataFlowWithRefresh(false)
        .map { it.isEmpty().not() }
        .catch { emit(false) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * With no replay, a config emitted while nothing collects is dropped, so start collecting
     * before calling loadTopBanner.
     */
    val adConfigFlow = MutableSharedFlow<AdConfig?>()
    val searchTermsCategoryFlow = MutableSharedFlow<SearchTermsCategory?>()

    fun loadTopBanner() {
        job?.cancel()
        val bannerConfig = adManager.loadBanner(AdManager.Placement.SEARCH_TOP)
        adConfigFlow.emitInViewModel(this, bannerConfig)
    }
}
