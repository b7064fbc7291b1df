/*
 * Holds the Compose state of the article tab. On creation, one coroutine loads articles for every
 * ArticleCategory and then a top banner ad. Each premium helper callback loads the banner again.
 * reload repeats both steps with a refresh request while isReloading is true, and article loading
 * records any caught failure in hasError.
 */
package com.gardenor.food.home.articles.tab

import account.ui.ArticleCategory
import account.ui.loadArticles
import androidx.collection.ArrayMap
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdConfig
import app.paging.PagedStore
import com.gardenor.food.ads.AdManager
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.ArticleSearchKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import premium.PremiumAdHelper

class ArticleTabViewModel(
    internal val store: PagedStore<ArticleSearchKey, LightArticle>,
    private val adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
) : ViewModel() {
    val isLoading = mutableStateOf(false)
    val pagedArticles = mutableStateMapOf<ArticleCategory, ImmutableList<LightArticle>>()
    val hasError = mutableStateOf(false)
    val isReloading = mutableStateOf(false)
    val bannerAds = MutableSharedFlow<AdConfig?>()

    init {
        // Banner loading starts only after article loading ends, whether it succeeded or failed.
        viewModelScope.launch {
            loadArticles(refreshRequest = false)
            loadBanner()
        }
        premiumAdHelper.attach(this) {
            viewModelScope.launch {
                loadBanner()
            }
        }
    }

    suspend fun reload() {
        isReloading.value = true
        loadArticles(refreshRequest = true)
        loadBanner()
        isReloading.value = false
    }

    private suspend fun loadArticles(refreshRequest: Boolean) {
        isLoading.value = true
        try {
            val articleCategories = ArticleCategory.values()
            // coroutineScope returns only once every child the loader starts has finished, and it
            // rethrows a child's failure into the catch.
            coroutineScope { loadArticles(articleCategories, this@ArticleTabViewModel, refreshRequest) }
            hasError.value = false
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                "Unable to load article tab".takeIf { it.isNotBlank() }?.let { "$it : " + e.stackTraceToString() }
                    ?: e.stackTraceToString()
            }
            hasError.value = true
        }
        // Reached after success or any caught Exception, so isLoading is cleared in both cases.
        isLoading.value = false
    }

    private suspend fun loadBanner() {
        // Wait until someone collects the banner flow before emitting
        bannerAds.subscriptionCount.first { count -> count > 0 }
        // With no buffer or replay, emit suspends until every current collector has taken the ad.
        bannerAds.emit(adManager.loadBanner(AdManager.Placement.ARTICLE_TAB_TOP))
    }

    companion object {
        /**
         * Puts the date sort before the category's query params and always requests page 1.
         */
        fun buildSearchKey(category: ArticleCategory): ArticleSearchKey {
            val params = ArrayMap<String, SearchParam>()
            SearchParam.putParam(params, SearchParam.Sort("date"))
            SearchParam.putParam(params, category.queryParams)
            return ArticleSearchKey(params, false, pageNumber = 1)
        }
    }
}
