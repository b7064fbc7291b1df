/*
 * Exposes state and one-shot events for the search suggestions screen. Two Store-backed flows
 * become eager boolean StateFlows that tell the screen whether the history and category sections
 * have content. Loading a banner pushes its ad configuration into a shared flow. A banner click is
 * resolved by the ad manager into either an in-app deeplink or a browser intent, each on its own
 * shared flow.
 */
package com.gardenor.food.search.suggestions

import ads.AdConfig
import ads.banner.BannerEvent
import analytics.Analytics
import android.content.Intent
import com.gardenor.food.ads.AdTarget
import com.gardenor.food.deeplink.DeeplinkTarget
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapters.emitInViewModel
import app.article2.ReadOnlyList
import app.paging.getDataFlowForKey
import com.dropbox.android.external.store4.Store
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

class SearchSuggestionsViewModel(
    private val adManager: AdManager,
    private val premiumAdHelper: PremiumAdHelper,
    historyStore: Store<Unit, List<LightRecipe>>,
    searchCategoriesStore: Store<Unit, ReadOnlyList<SearchCategory>>
) : ViewModel() {

    /** Follows the events of the latest banner only. */
    var bannerJob: Job? = null

    /**
     * True only when the stored history list is non-empty. It starts as false, is collected from
     * construction because of Eagerly, and falls back to false if the store flow fails.
     */
    val showHistory: StateFlow<Boolean> = historyStore.getDataFlowForKey(Unit, true)
        .map { it.isEmpty().not() }
        .catch { emit(false) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Derived the same way as showHistory, but for the search categories.
     */
    val showCategories: StateFlow<Boolean> = searchCategoriesStore.getDataFlowForKey(Unit, false)
        .map { it.isEmpty().not() }
        .catch { emit(false) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * These shared flows keep no replay, so a value emitted while nothing collects is not held for
     * a later collector.
     */
    val adConfigFlow = MutableSharedFlow<AdConfig?>()
    val searchTermsCategoryFlow = MutableSharedFlow<SearchTermsCategory?>()

    fun loadTopBanner() {
        bannerJob?.cancel()
        val bannerConfig = adManager.loadBanner(AdManager.Placement.SEARCH_TOP)
        adConfigFlow.emitInViewModel(this, bannerConfig)
    }

    /** A banner's link opens a screen of the app or, for any other link, the browser. */
    val deeplinkEvents = MutableSharedFlow<DeeplinkTarget>()
    val intentEvents = MutableSharedFlow<Intent>()

    fun onBannerEvent(event: BannerEvent) {
        if (event !is BannerEvent.BannerClickEvent) return
        // A target that is neither a deeplink nor a URI, including null, is dropped without any
        // event.
        when (val target = adManager.resolveDeeplink(event.name, event.info)) {
            is AdTarget.DeeplinkAdTarget -> deeplinkEvents.emitInViewModel(this, target.target)
            is AdTarget.UriAdTarget -> intentEvents.emitInViewModel(this, Intent(Intent.ACTION_VIEW, target.uri))
            else -> Unit
        }
    }

    /** The suggestions are the search screen's first page: it is tagged when they show. */
    fun setScreenNameIfNeeded() {
        // Each call sends one screen event named SCREEN_NAME.
        Analytics.screen(SCREEN_NAME).send()
    }

    companion object {
        const val SCREEN_NAME = "Search_Main"
    }
}
