/*
 * Drives the screen for one article. It shows whatever article came with the saved navigation
 * argument. If none came, it shows a lighter database copy, then loads the full article from the
 * store and folds the result and any failure into a single state flow. Once a full article is
 * known it prefetches the first page of related articles and derives video ad info from each full
 * article that passes through. Banner ads load only after the banner map has a subscriber,
 * triggered by the premium helper callback or by reload, and are emitted as one map per load.
 */
package com.gardenor.food.article.full

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ads.AdConfig
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdManager.Placement
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.Article
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.VideoInfo
import com.gardenor.food.store.RelatedArticlesKey
import com.gardenor.food.tagging.source.ArticleSource
import com.gardenor.food.util.AppUtils.getRequired
import app.article2.ArticleType
import app.db.dao.ArticleDao
import app.adapters.emitUnit
import app.paging.PagedStore
import app.paging.getAndRefreshByKey
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import premium.PremiumAdHelper
import java.time.Duration
import java.util.EnumMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The Context is read for a resource flag at construction and passed to VideoInfo.create for video
 * articles; every coroutine here runs in viewModelScope, so all work stops when the model is
 * cleared.
 */
@SuppressLint("StaticFieldLeak")
class ArticleViewModel(
    private val context: Context,
    private val store: Store<Long, Article>,
    dao: ArticleDao,
    private val relatedArticlesStore: PagedStore<RelatedArticlesKey, LightArticle>,
    private val adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    handle: SavedStateHandle,
) : ViewModel() {

    /**
     * The navigation argument supplies the id, the title and an optional preloaded article, which
     * may be light, full or null.
     */
    private val info = handle.getRequired<ItemInfo.Single<AbstractArticle>>("info")

    private val source = info.source as ArticleSource

    val title = info.title

    private val refreshCacheInBackground =
        context.resources.getBoolean(R.bool.refresh_cache_in_background)

    /**
     * Starts from the preloaded item, then holds a LightArticle from the database or the full
     * Article from the store.
     */
    private val articleFlow = MutableStateFlow(info.item)

    /**
     * Set when the initial load fails and cleared only by a successful reload; while non-null it
     * overrides every article value in state.
     */
    private val errorFlow = MutableStateFlow<Throwable?>(null)

    private val articleId = info.id

    /**
     * Error takes precedence: a cached LightArticle plus a failed load gives Error(lightArticle,
     * lightArticle.id, e), so the screen can keep the partial text. The initial value mirrors the
     * preloaded item, so state is usable before any collection.
     */
    val state: StateFlow<ArticleState> =
        articleFlow.combine(errorFlow) { article, error ->
            when {
                error != null -> ArticleState.Error(article, article?.id ?: articleId, error)
                article == null -> ArticleState.Loading(articleId)
                article is LightArticle -> ArticleState.Partial(article)
                article is Article -> ArticleState.Loaded(article)
                else -> throw NoWhenBranchMatchedException()
            }
        }.stateIn(
            viewModelScope, SharingStarted.Eagerly, info.item.let { item ->
                when {
                    item == null -> ArticleState.Loading(articleId)
                    item is LightArticle -> ArticleState.Partial(item)
                    item is Article -> ArticleState.Loaded(item)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        )

    /**
     * True only while reload runs; the initial load never sets it.
     */
    private val loadingFlow = MutableStateFlow(false)

    val isLoading = loadingFlow.asStateFlow()

    /**
     * reload emits to adEvents only when this is true.
     */
    var showAds = false

    /**
     * Emits a VideoInfo for each full Article and null for a non-video one; light and null values
     * emit nothing, so this stays silent until a full article arrives.
     */
    val adFlow: Flow<VideoInfo?> = ArticleMappingFlow(ArticleFilterFlow(articleFlow), this)

    val bannerEvents = MutableSharedFlow<Unit>()

    val adEvents = MutableSharedFlow<VideoInfo>()

    val messageEvents = MutableSharedFlow<String>()

    var embedMode = "embed"

    private var pendingJob: Job? = null

    private var loadJob: Job? = null

    /**
     * Has no replay, so a collector that subscribes after a map was emitted only sees the next
     * load.
     */
    val bannerCounts = MutableSharedFlow<Map<Placement, AdConfig>>()

    // Starts a new banner load unless the previous one is still running
    private suspend fun ensureLoadJob() {
        loadJob.let { job ->
            if (job == null || job.isCompleted) {
                // loadJob is set as soon as loadBanners is launched, so a load that is still
                // waiting for a banner subscriber or loading counts as running.
                loadJob = viewModelScope.launch { loadBanners() }
            }
        }
    }

    init {
        // Each premium helper callback goes through ensureLoadJob, so a callback that arrives
        // while a load is pending starts no second one.
        premiumAdHelper.attach(this@ArticleViewModel) {
            viewModelScope.launch {
                ensureLoadJob()
            }
        }
        val item = info.item
        viewModelScope.launch {
            when (item) {
                is Article -> {
                    // The full article is already available, only refresh the cache if configured
                    if (refreshCacheInBackground) {
                        // A failed background refresh is ignored because a full Article is already
                        // shown.
                        try {
                            store.fresh(articleId)
                        } catch (e: Exception) {
                        }
                    }
                }

                else -> {
                    try {
                        // The database is consulted only when nothing was preloaded; a preloaded
                        // LightArticle is shown as it is.
                        if (item == null) {
                            // we will display a partial article first
                            val dbArticle = dao.getLightArticle(articleId)
                            if (dbArticle != null) {
                                articleFlow.value = dbArticle
                            }
                        }
                        // The result replaces any light or preloaded value in articleFlow.
                        articleFlow.value = store.getAndRefreshByKey(
                            articleId,
                            MAX_CACHE_DURATION,
                            refreshCacheInBackground
                        )
                    } catch (e: Exception) {
                        logcat(LogPriority.WARN) { "Error while loading article $articleId : ${e.asLog()}" }
                        // articleFlow keeps any partial article, so state becomes Error carrying
                        // it.
                        errorFlow.value = e
                    }
                }
            }
            // Reads the flow after loading, so this covers both a preloaded Article and one
            // fetched just above.
            val article = articleFlow.value
            if (article is Article && errorFlow.value == null) {
                launch {
                    try {
                        // Fetching page 1 only warms the related articles store; the result is
                        // discarded and failures are swallowed.
                        relatedArticlesStore.getPage(RelatedArticlesKey(article.id, 1))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Forces a fetch that skips the cache, then clears any earlier error. On failure the error is
     * only logged: errorFlow and articleFlow keep their previous values, so state does not change.
     */
    suspend fun reload() {
        try {
            loadingFlow.value = true
            articleFlow.value = store.fresh(articleId)
            errorFlow.value = null
            // articleFlow now holds the fresh Article, so this takes its mapped video info, or
            // null for a non-video article.
            val article = adFlow.firstOrNull()
            if (showAds && article != null) {
                adEvents.emit(article)
            }
            bannerEvents.emitUnit()
            // Called directly rather than through loadJob; it suspends until a banner subscriber
            // exists, so the loading flag stays true until then.
            loadBanners()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) { "Error while loading article $articleId : ${e.asLog()}" }
        } finally {
            loadingFlow.value = false
        }
    }

    private suspend fun loadBanners() {
        // Wait until someone observes the banners before loading them
        bannerCounts.subscriptionCount.positive().first()
        // EnumMap keeps the keys in Placement declaration order.
        val map = EnumMap<Placement, AdConfig>(Placement::class.java)
        for (placement in AD_PLACEMENTS) {
            // Banners load one after another; targeting comes from the current article, else the
            // preloaded item, else an empty value.
            map[placement] = adManager.loadBanner(
                placement,
                listOf(articleFlow.value, info.item).firstOrNull { it != null }?.adsTargeting.orEmpty()
            )
        }
        // Suspends until the current subscribers have taken the map.
        bannerCounts.emit(map)
    }

    // Emits only the positive values of the wrapped flow
    private class PositiveCountFlow(
        private val flow: StateFlow<Int>
    ) : Flow<Int> {
        /**
         * The wrapped StateFlow never completes, so collection ends only when the caller stops it,
         * as first() does after the first positive count.
         */
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(PositiveCountCollector(collector))
        }

        class PositiveCountCollector(
            private val collector: FlowCollector<Int>
        ) : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                if (value > 0) {
                    collector.emit(value)
                }
            }
        }
    }

    private fun Flow<Int>.positive(): PositiveCountFlow {
        // The cast holds for subscriptionCount, which is a StateFlow; any other Flow passed here
        // would throw ClassCastException.
        return PositiveCountFlow(this as StateFlow<Int>)
    }


    /**
     * Drops null and LightArticle values so only full articles reach the mapping.
     */
    private class ArticleFilterFlow(private val flow: StateFlow<AbstractArticle?>) : Flow<Article> {
        override suspend fun collect(collector: FlowCollector<Article>) {
            flow.collect(ArticleFilterCollector(collector))
        }

        private class ArticleFilterCollector(
            private val collector: FlowCollector<Article>
        ) : FlowCollector<AbstractArticle?> {
            override suspend fun emit(value: AbstractArticle?) {
                if (value is Article) {
                    collector.emit(value)
                }
            }
        }
    }

    private class ArticleMappingFlow(
        private val flow: Flow<Article>,
        private val model: ArticleViewModel
    ) : Flow<VideoInfo?> {
        override suspend fun collect(collector: FlowCollector<VideoInfo?>) {
            flow.collect(ArticleMappingCollector(collector, model))
        }

        private class ArticleMappingCollector(
            private val collector: FlowCollector<VideoInfo?>,
            private val model: ArticleViewModel
        ) : FlowCollector<Article> {
            override suspend fun emit(value: Article) {
                collector.emit(
                    if (value.type == ArticleType.VIDEO) {
                        VideoInfo.create(model.context, value, 4, model.adManager)
                    } else {
                        null
                    }
                )
            }
        }
    }

    /**
     * isComplete is true for Loaded and Error and false for Loading and Partial, so it means
     * loading has ended, not that it succeeded.
     */
    sealed interface ArticleState {
        val id: Long
        val isComplete: Boolean
        val article: AbstractArticle?

        data class Loading(override val id: Long) : ArticleState {
            override val isComplete = false
            // Loading never carries an article; its id comes from the navigation argument.
            override val article = null
        }

        data class Partial(
            override val article: AbstractArticle
        ) : ArticleState {
            override val isComplete = false
            override val id = article.id
        }

        data class Loaded(override val article: Article) : ArticleState {
            override val isComplete = true
            override val id = article.id
        }

        data class Error(
            override val article: AbstractArticle?,
            override val id: Long,
            val cause: Throwable
        ) : ArticleState {
            override val isComplete = true
        }
    }

    companion object {
        /**
         * Passed with the article id to getAndRefreshByKey on the initial load.
         */
        val MAX_CACHE_DURATION: Duration = Duration.ofDays(7)
        /**
         * This order sets the order in which banners are requested.
         */
        val AD_PLACEMENTS = arrayOf(
            Placement.ARTICLE_TOP,
            Placement.ARTICLE_FIRST,
            Placement.ARTICLE_INREAD
        )
    }
}
