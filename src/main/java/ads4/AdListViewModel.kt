/*
 * Builds a paged list that mixes data items with native ad slots and an optional banner header,
 * and loads ads as the visible range moves. Visible index changes call loadVisibleNatives, which
 * turns the on-screen range into data ordinals, picks the ordinals that the AdPlacement rules mark
 * as ad slots, and starts one load job per slot in loadNativeAt. Each slot's state lives in
 * nativeStatuses. That map is one input of combinedData, so every status change rebuilds the list
 * through buildAdItems. Banner views travel separately on nativeViewFlow under a random UUID, and
 * only a BannerReference to them is stored. Release paths cancel the jobs and hand loaded natives
 * back to the native loader for destruction.
 */
package ads4

import android.util.SparseArray
import android.view.View
import androidx.core.util.valueIterator
import androidx.lifecycle.viewModelScope
import app.adapters.ObservableSparseArray
import app.list.base.ListContainer
import callback.AdAdapter
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine as combinePair
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ads.AdArgs
import ads.AdConfig
import ads.banner.BannerEvent
import ads.banner.BannerReference
import ads2.AdEvent2
import ads2.nativeAdEvents
import predicates.AdPlacement
import java.util.UUID
import kotlin.math.max


/**
 * Subclasses turn ads on by overriding the open hooks below; with the defaults, no banner header
 * is added and no natives load.
 */
abstract class AdListViewModel<T> : ListViewModel<T>() {

    open fun isAdsEnabled() = false

    open fun getBannerRequest(): AdConfig? = null

    open fun canLoadNatives() = false

    open fun getNativeLoader(): AdAdapter<*, *>? = null

    open fun getNativeViewTypes() = nativeViewTypes

    open fun getNativeViewType(nativeAd: Any): Int = R.id.el_native_view_type

    open fun getNativeRequest(position: Int): AdArgs? = null

    open fun getAdPlacement(): AdPlacement? = null

    /**
     * State of one native slot. Loading counts as loading until it is marked canceled. Loaded can
     * report loading while a reload runs, and its current native stays on screen meanwhile.
     */
    sealed class NativeStatus {

        abstract val isLoading: Boolean

        data class Loading(
            var canceled: Boolean = false,
            val loadJob: Job? = null
        ) : NativeStatus() {
            override val isLoading get() = !canceled
        }

        data class Loaded(
            val native: Any,
            var loading: Boolean = false,
            var needsReload: Boolean = false,
            var loadJob: Job?
        ) : NativeStatus() {
            override val isLoading: Boolean get() = loading
        }
    }

    var adsJob: Job? = null

    private val nativeViewTypes = intArrayOf(
        R.id.el_native_view_type
    )

    /**
     * Keyed by data ordinal: a native at key n is shown after the n-th data item, and key -1
     * places it before the first item.
     */
    val nativeStatuses = ObservableSparseArray<NativeStatus>(SparseArray<NativeStatus>())

    /**
     * Keeping the banner View out of nativeStatuses means the status only holds a BannerReference,
     * which carries the UUID that matches the emitted view.
     */
    val nativeViewFlow = MutableSharedFlow<Pair<UUID, View>>()

    /**
     * Emits the UUID of a banner reference whose slot has just received a new ad.
     */
    val loadedIdFlow = MutableSharedFlow<UUID>()

    var visibleRangeJob: Job? = null

    override fun init() {
        super.init()

        // Cancelling first keeps a repeated init from leaving two collectors that would load
        // natives twice.
        visibleRangeJob?.cancel()
        visibleRangeJob = viewModelScope.launch {
            // distinctUntilChanged drops repeats of the same range, but the later combine with
            // resetting still fires again when resetting turns back to false, so natives reload
            // for an unchanged range after a reset.
            combinePair(firstVisibleIndex, lastVisibleIndex) { first, last -> first to last }
                .distinctUntilChanged()
                .let { range -> combinePair(range, resetting) { r, isResetting -> r to isResetting } }
                .collect {
                    val range = it.first
                    val isResetting = it.second
                    if (!isResetting) {
                        loadVisibleNatives(range.first, range.second)
                    }
                }
        }
    }

    override suspend fun clearState() {
        super.clearState()
        releaseNatives()

        adsJob?.cancel()
        // The emit runs in its own coroutine, so clearState does not wait for loaderFlow
        // subscribers to receive it.
        viewModelScope.launch {
            loaderFlow.emit(Unit)
        }
    }

    /**
     * Number of adapter positions added on each side of the visible range, so ads start loading
     * just before they scroll into view.
     */
    val headerOffset = 3

    private suspend fun loadVisibleNatives(first: Int, last: Int) {
        // items is combinedData, so positions here are adapter positions that already include
        // headers and ads, not data indices.
        val items = this.items.firstOrNull() ?: emptyList()

        if (canLoadNatives()) {
            val loader = getAdPlacement()
            if (loader != null && first >= 0 && last >= 0) {
                if (items.isNotEmpty()) {
                    // Clamp to the list, e.g. first=1, last=5 with 20 items gives the range 0..8.
                    var earliest = first - headerOffset
                    if (earliest < 0) earliest = 0
                    var latest = last + headerOffset
                    val maxIndex = items.lastIndex
                    if (latest > maxIndex) latest = maxIndex

                    val indicesToFetch = earliest..latest

                    // Convert adapter positions to data ordinals by counting only rows whose type
                    // is in viewTypes. For rows [header, A, B, ad, C] and range 0..4, A, B and C
                    // are ordinals 0..2, so minVisible=0 and maxVisible=2.
                    var maxVisible = -1
                    var minVisible = -1
                    if (latest >= 0) {
                        var visibleIndex = 0
                        for (i in 0..latest) {
                            if (viewTypes.contains(items[i].type)) {
                                if (i in indicesToFetch) {
                                    if (minVisible == -1) minVisible = visibleIndex
                                    maxVisible = visibleIndex
                                }
                                visibleIndex++
                            }
                        }
                    }

                    if (minVisible >= 0 && maxVisible >= 0) {
                        val toFetch = minVisible..maxVisible
                        val placement = getAdPlacement()
                        // A native goes every `increment` items, starting at `firstAdIndex` (1-based)
                        val natives: IntArray = if (placement != null && placement.increment != 0 && !toFetch.isEmpty()) {
                            val firstAdIndex = placement.firstAdIndex
                            val increment = placement.increment
                            // firstAdIndex 0 means the first ad comes after `increment` items,
                            // e.g. increment 3 gives ordinal 2.
                            val initialIndex = if (firstAdIndex == 0) increment - 1 else firstAdIndex - 1
                            if (initialIndex <= toFetch.last) {
                                if (increment == 1) {
                                    (max(minVisible, firstAdIndex - 1)..toFetch.last).toList().toIntArray()
                                } else {
                                    val results = ArrayList<Int>()
                                    for (i in toFetch) {
                                        // Keeps ordinals with (i - firstAdIndex + 1) >= 0 and
                                        // divisible by increment, e.g. firstAdIndex=2, increment=3
                                        // over 0..10 gives 1, 4, 7, 10; firstAdIndex=0 gives 2, 5,
                                        // 8.
                                        if (((i - firstAdIndex) + 1).let { it >= 0 && it % increment == 0 }) {
                                            results.add(i)
                                        }
                                    }
                                    results.toIntArray()
                                }
                            } else {
                                IntArray(0)
                            }
                        } else IntArray(0)
                        for (index in natives.indices) {
                            loadNativeAt(natives[index])
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels in-flight loads, flags them canceled so they stop counting as loading, and destroys
     * loaded natives before emptying the map.
     */
    fun releaseNatives() {
        for (value in nativeStatuses.value.valueIterator()) {
            if (value is NativeStatus.Loading) {
                value.canceled = true
                value.loadJob?.cancel()
            } else if (value is NativeStatus.Loaded) {
                value.loadJob?.cancel()
                getNativeLoader()?.destroy(value.native)
            }
        }

        nativeStatuses.clear()
    }

    /**
     * A Loaded slot keeps showing its ad and is only flagged for reload, so the next visible pass
     * fetches a new one; any other status is dropped so the slot can load from scratch.
     */
    fun releaseNativeAt(index: Int) {
        val status = nativeStatuses[index]
        if (status is NativeStatus.Loaded) {
            status.loading = false
            status.needsReload = true
        } else {
            nativeStatuses.value.remove(index)
            nativeStatuses.refresh()
        }
    }

    /**
     * Does nothing while a load is in flight, or for a loaded slot that is not flagged for reload.
     * A flagged slot has its previous job cancelled before a new one starts.
     */
    fun loadNativeAt(nativePosition: Int) {
        val status = nativeStatuses[nativePosition]
        val request = getNativeRequest(nativePosition)

        if (status?.isLoading == true) {
            return
        }

        if (status is NativeStatus.Loaded) {
            if (!status.needsReload) return
            else status.loadJob?.cancel()
        }

        // No request for this slot means no ad, so the slot is released instead of loaded.
        if (request == null) {
            releaseNativeAt(nativePosition)
            return
        }

        val loadJob = viewModelScope.launch {
            getNativeLoader()?.nativeAdEvents(request, true)?.collect {
                when (it) {
                    is AdEvent2.Load -> {
                        onNativeLoaded(nativePosition, it.ad)
                    }
                    is AdEvent2.BannerLoad -> {
                        // Each banner gets a fresh UUID so the view on nativeViewFlow can be
                        // matched to the reference stored in the slot.
                        val uuid = UUID.randomUUID()
                        nativeViewFlow.emit(Pair(uuid, it.banner))
                        onNativeLoaded(nativePosition, BannerReference(uuid))
                    }
                    is AdEvent2.Error -> {

                    }
                    is AdEvent2.Done -> {
                        // For a Loaded slot this only sets needsReload, so the shown ad stays
                        // until the next visible pass replaces it.
                        releaseNativeAt(nativePosition)
                    }
                    is AdEvent2.Shown -> {

                    }
                    is AdEvent2.Hidden -> {

                    }
                    is AdEvent2.Event -> {
                        onAdEvent(it.name, it.info)
                    }
                }
            } ?: releaseNativeAt(nativePosition)
        }

        // The status is read again after launch. If it already reports loading it is left alone; a
        // Loaded slot keeps its ad and is marked loading with the new job, and any other slot
        // becomes Loading.
        val current = nativeStatuses[nativePosition]
        if (current?.isLoading != true) {
            if (current is NativeStatus.Loaded) {
                current.loading = true
                current.loadJob = loadJob
            } else {
                nativeStatuses.put(nativePosition, NativeStatus.Loading(loadJob = loadJob))
            }
        }
    }

    override suspend fun addItems(list: List<T>, refreshing: Boolean) {
        // A refresh rebuilds the list from scratch, so slots from the old data are dropped first.
        if (refreshing) {
            releaseNatives()
        }
        super.addItems(list, refreshing)
    }

    override fun onItemsLoaded(list: List<T>, refreshing: Boolean, hasMore: Boolean, loaded: Boolean) {
        // Banner requests are issued only after a successful load that is a refresh or has more
        // pages.
        if (loaded && (hasMore || refreshing)) {
            loadBanner()
        }
    }

    /**
     * Final, and just delegates to super; the list that is actually shown comes from buildAdItems
     * through combinedData.
     */
    final override suspend fun buildItems(list: List<T>, refreshing: Boolean, hasMore: Boolean, error: Throwable?): List<ListContainer<*>> {
        return super.buildItems(list, refreshing, hasMore, error)
    }

    open suspend fun buildAdItems(
        list: List<T>,
        nativeStatuses: SparseArray<NativeStatus>,
        refreshing: Boolean,
        hasMore: Boolean,
        error: Throwable?
    ): ArrayList<ListContainer<*>> {
        // Order is extra items, the slot -1 native, then each item followed by its native, then
        // footers. For [A, B] with Loaded slots -1 and 1: header, N(-1), A, B, N(1), footers.
        val array = ArrayList<ListContainer<*>>()

        array.addAll(getExtraItems(list, refreshing, error))

        if (list.isNotEmpty()) {
            nativeStatuses.addNativeItem(array, -1)
        }
        for ((index, item) in list.withIndex()) {
            array.add(createContainer(index, R.id.el_classic_view_type, item))
            nativeStatuses.addNativeItem(array, index)
        }

        array.addAll(buildFooters(list, refreshing, hasMore, error))

        return array
    }

    private fun SparseArray<NativeStatus>.addNativeItem(array: ArrayList<ListContainer<*>>, index: Int) {
        // Only Loaded slots add a row; Loading or missing slots add nothing, so the list changes
        // only when an ad arrives.
        val nativeStatus = get(index) as? NativeStatus.Loaded
        val nativeAd = nativeStatus?.native
        if (nativeAd != null) {
            array.add(ListContainer(nativeAd, index, getNativeViewType(nativeAd)))
        }
    }

    override fun getExtraItems(data: List<T>, refreshing: Boolean, error: Throwable?): Sequence<ListContainer<*>> {
        return emptySequence<ListContainer<*>>().let {
            // With ads enabled a null-data banner header row comes before everything else.
            if (isAdsEnabled()) {
                sequenceOf(
                    sequenceOf(ListContainer(null, type = R.id.el_banner_header_view_type)),
                    it
                ).flatten()
            } else {
                it
            }
        }
    }

    val loaderFlow = MutableSharedFlow<Unit>()

    override fun getNoViewTypes(): IntArray = super.getNoViewTypes() + R.id.el_banner_header_view_type

    /**
     * Argument order: 0 pagedItems, 1 errorState, 2 loadingState (passed as refreshing), 3
     * loadMoreEnabled, 4 nativeStatuses, 5 resetting. While resetting, the list is empty.
     */
    val combinedData: Flow<List<ListContainer<*>>> = combine<Any?, List<ListContainer<*>>>(
        pagedItems, errorState, loadingState, loadMoreEnabled,
        nativeStatuses, resetting
    ) { args ->
        if (args[5] == true) {
            emptyList()
        } else {
            buildAdItems(
                args[0] as List<T>,
                args[4] as SparseArray<NativeStatus>,
                args[2] as Boolean,
                args[3] as Boolean,
                args[1] as Throwable?
            )
        }
    }

    override val items: Flow<List<ListContainer<*>>>
        get() = combinedData

    open fun onBannerEvent(name: String, info: String) {

    }

    open fun onAdEvent(name: String, info: String) {

    }

    val bannerFlow = MutableSharedFlow<AdConfig>()

    /** Tells the fragment to show the banner's controls again. */
    val eventFlow = MutableSharedFlow<Unit>()

    /**
     * Cancels in-flight loads and flags loaded slots for reload, then reruns loading for the
     * current visible indices.
     */
    open fun reloadNatives() {
        nativeStatuses.updateEach { _, info ->
            if (info is NativeStatus.Loading) {
                info.canceled = true
                info.loadJob?.cancel()
            } else if (info is NativeStatus.Loaded) {
                info.needsReload = true
            }
            false
        }

        viewModelScope.launch {
            loadVisibleNatives(firstVisibleIndex.value, lastVisibleIndex.value)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Loaded natives are destroyed; for other entries destroy receives null. The loader itself
        // is released afterwards.
        nativeStatuses.updateEach { _, status ->
            getNativeLoader()?.destroy((status as? NativeStatus.Loaded)?.native)
            false
        }

        getNativeLoader()?.release()
    }

    fun onNativeLoaded(nativePosition: Int, ad: Any) {
        // The ad being replaced is either announced by UUID when it is a banner reference or
        // destroyed through the loader.
        val existingItem = (nativeStatuses[nativePosition] as? NativeStatus.Loaded)?.native
        if (existingItem is BannerReference) {
            viewModelScope.launch {
                loadedIdFlow.emit(existingItem.uuid)
            }
        } else {
            getNativeLoader()?.destroy(existingItem)
        }

        // The new Loaded keeps the job only when the slot was Loading; replacing a Loaded entry
        // starts with no job and loading false.
        nativeStatuses.put(nativePosition, NativeStatus.Loaded(
            ad,
            loadJob = (nativeStatuses[nativePosition] as? NativeStatus.Loading)?.loadJob
        ))
    }

    fun loadBanner() {
        if (isAdsEnabled()) {
            // During a refresh the previous banner event collection is stopped before a new banner
            // is requested.
            if (refreshingFlow.value) adsJob?.cancel()
            val b = getBannerRequest()

            if (b != null) {
                viewModelScope.launch {
                    // The refreshing flag is checked again inside the coroutine, so a request is
                    // emitted only if the refresh is still running.
                    if (refreshingFlow.value) {
                        bannerFlow.emit(b)
                    }
                }
            }
        }
    }

    fun processBannerEvents(events: Flow<BannerEvent>) {
        // Only one banner event stream is collected at a time; of its events, only clicks reach
        // onBannerEvent.
        adsJob?.cancel()
        adsJob = viewModelScope.launch {
            events.collect {
                when (it) {
                    is BannerEvent.BannerClickEvent -> {
                        onBannerEvent(it.name, it.info)
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
