/*
 * Holds the state of one channel screen. It starts from the channel passed in saved state and,
 * unless that is already a DetailedDaldaLor, fetches the detailed one from the store. The load
 * status, title, images and section flows are all derived from channelState, and errorState takes
 * priority in the load status. Busy status joins the view model's own isLoading flag with the
 * forceLoading flows of the registered sub-lists. Product and highlighted-document clicks resolve
 * their uri and emit the route on deeplinkEvents.
 */
package com.gardenor.food.daldaLor

import app.adapters.ObservableSparseArray
import app.adapters.emitInViewModel
import android.content.Context
import android.net.Uri
import android.util.SparseArray
import androidx.core.util.valueIterator
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.daldalor.DaldaLorProductItem
import com.dropbox.android.external.store4.Store
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.daldaLor.highlights.DocumentHighlightItem
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.model.AbstractBrandedChannel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DaldaLorSection.Articles
import com.gardenor.food.model.DaldaLorSection.Highlight
import com.gardenor.food.model.DaldaLorSection.Products
import com.gardenor.food.model.DaldaLorSection.Recipes
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.util.AppUtils.getRequired
import app.deeplink.DeeplinkRoute
import app.deeplink.DeeplinkType
import app.favorite.FavoriteManager
import flowutil.AnyTrueCombinedFlow
import flowutil.AnyTrueFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.article2.PhotoMapper
import app.paging.getAndRefreshByKey
import java.time.Duration

class DaldaLorViewModel(
    context: Context,
    val store: Store<Long, DetailedDaldaLor>,
    val favoriteManager: FavoriteManager,
    val pathManager: DeeplinkResolver,
    handle: SavedStateHandle
) : ViewModel(), DaldaLorProductItem.OnProductClickListener,
    DocumentHighlightItem.DocumentClickListener {
    /**
     * The "info" entry supplies both the id used to fetch from the store and the channel shown
     * before that fetch completes.
     */
    val info = handle.getRequired<DaldaLorInfo>("info")
    val channelId = info.id

    val channelState = MutableStateFlow(info.channel as AbstractBrandedChannel?)
    val errorState = MutableStateFlow<Throwable?>(null)
    /**
     * The order of the branches matters: an error wins even when a channel is present, so a
     * partial channel plus a failed fetch gives ERROR, not PARTIAL.
     */
    val loadingState = combine(channelState, errorState) { c, e ->
        when {
            e != null -> LoadState.ERROR
            c == null -> LoadState.NONE
            c is DetailedDaldaLor -> LoadState.FULL
            else -> LoadState.PARTIAL
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, when {
        info.channel == null -> LoadState.NONE
        info.channel is DetailedDaldaLor -> LoadState.FULL
        else -> LoadState.PARTIAL
    })

    /**
     * The two flows compare differently because of the enum order NONE < PARTIAL < FULL < ERROR.
     * On ERROR, isNotFull is false, since ERROR is not below FULL. On ERROR, isPartial is true,
     * since ERROR is not FULL.
     */
    val isNotFull = loadingState.map { it < LoadState.FULL }.stateIn(viewModelScope, SharingStarted.Eagerly,
        loadingState.value < LoadState.FULL)
    val isPartial = loadingState.map { it != LoadState.FULL }.stateIn(viewModelScope, SharingStarted.Eagerly,
        loadingState.value != LoadState.FULL)
    val hasError = loadingState.map { it == LoadState.ERROR }.stateIn(viewModelScope, SharingStarted.Eagerly,
        loadingState.value == LoadState.ERROR)
    /**
     * This is true only while a channel is shown and no error is set.
     */
    val isLoaded = loadingState.map { it == LoadState.FULL || it == LoadState.PARTIAL }
        .stateIn(viewModelScope, SharingStarted.Eagerly, loadingState.value == LoadState.FULL || loadingState.value == LoadState.PARTIAL)

    val isLoading = MutableStateFlow(false)
    val subListSource = ObservableSparseArray<ListViewModel<*>>(SparseArray())
    @OptIn(ExperimentalCoroutinesApi::class)
    val subListReloading = subListSource.transformLatest { subLists ->
        emitAll(AnyTrueFlow(subLists.valueIterator().asSequence().map<ListViewModel<*>, Flow<Boolean>> { it.forceLoading }.toList().toTypedArray()))
    }
    val isBusy = AnyTrueCombinedFlow(arrayOf<Flow<Boolean>>(isLoading, subListReloading))
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * This flag is passed to getAndRefreshByKey as its third argument, together with
     * MAX_CHANNEL_AGE.
     */
    val refreshCacheInBackground = context.resources.getBoolean(R.bool.refresh_cache_in_background)

    /**
     * Returns the first section of type T. It gives null when the channel is null, its sections
     * are null or no section matches.
     */
    private inline fun <reified T : DaldaLorSection> DetailedDaldaLor?.sectionOf() = this?.sections?.filterIsInstance<T>()?.firstOrNull()
    /**
     * This stays null while only a partial channel is known, so every flow built on it waits for
     * the detailed fetch.
     */
    val channelFlow = channelState.map { it as? DetailedDaldaLor }.stateIn(viewModelScope, SharingStarted.Eagerly, channelState.value as? DetailedDaldaLor)
    /**
     * The icon comes from channelState, so a partial channel can already show it. The cover at the
     * next line needs the detailed channel.
     */
    val iconFlow = channelState.map { PhotoMapper.toImageRequest(it?.icon) }.stateIn(viewModelScope, SharingStarted.Eagerly,
                                                                     PhotoMapper.toImageRequest(channelState.value?.icon))
    val channelImageFlow = channelFlow.map { PhotoMapper.toImageRequest(it?.cover) }.stateIn(viewModelScope, SharingStarted.Eagerly, PhotoMapper.toImageRequest(channelFlow.value?.cover))
    val titleFlow = channelState.map { it?.title }.stateIn(viewModelScope, SharingStarted.Eagerly, channelState.value?.title)
    val hasHighlights = channelFlow.map {
        it?.sections?.any { it is Highlight } == true
    }.stateIn(viewModelScope, SharingStarted.Eagerly, channelFlow.value?.sections?.any { it is Highlight } == true)
    /**
     * A recipes section with no categories is treated as absent and becomes null.
     */
    val recipesSection = channelFlow.map { it.sectionOf<Recipes>() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, channelFlow.value.sectionOf<Recipes>())
        .let { section ->
            section.map { it?.takeIf { it.categories.isNotEmpty() } }
                .stateIn(viewModelScope, SharingStarted.Eagerly, section.value?.takeIf { it.categories.isNotEmpty() })
        }
    val articlesSection = channelFlow.map { it.sectionOf<Articles>() }.stateIn(viewModelScope, SharingStarted.Eagerly, channelFlow.value.sectionOf<Articles>())
    val productsSection = channelFlow.map { it.sectionOf<Products>() }.stateIn(viewModelScope, SharingStarted.Eagerly, channelFlow.value.sectionOf<Products>())

    val recipeClicks = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
    /**
     * A MutableSharedFlow created with defaults has no replay, so an event emitted while nothing
     * collects is dropped.
     */
    val deeplinkEvents = MutableSharedFlow<DeeplinkRoute>()
    val recipeSelections = MutableSharedFlow<AbstractRecipe>()

    init {
        viewModelScope.launch {
            // A detailed channel from saved state skips the fetch. On failure channelState keeps
            // its partial value, and errorState switches the load status to ERROR.
            if (info.channel !is DetailedDaldaLor)
                try {
                    channelState.value = store.getAndRefreshByKey(channelId, MAX_CHANNEL_AGE, refreshCacheInBackground)
                } catch (e: Exception) {
                    logcat(LogPriority.WARN) {
                        val message = "Error while loading channel"
                        if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                    }
                    errorState.value = e
                }
        }
    }

    companion object {
        /**
         * The maximum age of a cached channel passed to getAndRefreshByKey.
         */
        val MAX_CHANNEL_AGE = Duration.ofDays(1)
    }

    override fun onProductClick(uri: Uri) {
        // A null route means the uri could not be resolved, so the click is ignored.
        DeeplinkRoute.create(pathManager, uri, DeeplinkType.BRAND_CHANNEL)?.let {
            deeplinkEvents.emitInViewModel(this, it)
        }
    }

    override fun onDocumentClick(uri: Uri) {
        // A highlighted document opens like a product: through the route its uri resolves to.
        DeeplinkRoute.create(pathManager, uri, DeeplinkType.BRAND_CHANNEL)?.let {
            deeplinkEvents.emitInViewModel(this, it)
        }
    }

    /**
     * The declaration order is relied on by the comparison in isNotFull, so reordering these
     * values changes that flow.
     */
    enum class LoadState {
        NONE,
        PARTIAL,
        FULL,
        ERROR
    }
}
