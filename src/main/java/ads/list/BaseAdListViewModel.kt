/*
 * Base view model that merges a paged list with banner and native ad slots into one list of
 * containers for display. CombinedAdItems combines seven state flows and calls buildItems, which
 * places the optional ad slot for index -1 before the first item and the slot for each index right
 * after that item. Native ad arguments are cached per index in nativeRequests, and the cache is
 * cleared on reloadNatives and clearState. Premium state changes and, if a subclass opts in,
 * window size changes release or reload natives. Ad clicks are resolved through adManager into
 * deeplink or view intent events on two shared flows.
 */
package ads.list

import android.content.Context
import android.content.Intent
import android.util.SparseArray
import ads.AdArgs
import ads4.AdListViewModel
import app.adapters.emitInViewModel
import app.food.ui.WindowSizeClass
import app.list.base.ListContainer
import com.enki.Enki750g.R
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdTarget
import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.deeplink.DeeplinkTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import org.eclipse.collections.api.set.primitive.IntSet
import org.eclipse.collections.impl.factory.primitive.IntSets
import premium.PremiumAdHelper

abstract class BaseAdListViewModel<T>(
    context: Context,
    val premiumAdHelper: PremiumAdHelper,
    val adManager: AdManager
) : AdListViewModel<T>(), TopBannerContainer.ItemFilter {

    /**
     * Starts from two resource flags: tablet and landscape gives WindowSizeClass(2, 1), tablet
     * alone gives (1, 2), and anything else gives (0, 0). Later values come only from
     * setWindowSizeClass.
     */
    val windowSizeClassFlow = run {
        val res = context.resources
        val easyIsTablet = res.getBoolean(R.bool.easy_is_tablet)
        val easyIsLandscape = res.getBoolean(R.bool.easy_is_landscape)

        MutableStateFlow(
            if (easyIsTablet && easyIsLandscape) {
                WindowSizeClass(2, 1)
            } else if (easyIsTablet) {
                WindowSizeClass(1, 2)
            } else {
                WindowSizeClass(0, 0)
            }
        )
    }

    open fun isNativeAdsEnabled() = false

    val bannerViewType = R.id.dfp_banner_view_type
    val nativeViewType = R.id.dfp_native_view_type

    /**
     * Filter for the top banner container. An item passes only when its type is the banner type
     * and the status stored under its initialIndex is Loaded. A missing entry or any other status
     * rejects it.
     */
    override fun accept(item: ListContainer<*>): Boolean =
        item.type == bannerViewType && nativeStatuses[item.initialIndex] is NativeStatus.Loaded

    /**
     * With native ads disabled, only the banner type is reported, so no native view type is
     * offered.
     */
    final override fun getNativeViewTypes(): IntArray =
        if (isNativeAdsEnabled()) {
            intArrayOf(bannerViewType, nativeViewType)
        } else {
            intArrayOf(bannerViewType)
        }


    /**
     * A NativeAd gets the native type only while native ads are enabled. Any other ad object, or a
     * NativeAd while they are disabled, is shown with the banner type.
     */
    final override fun getNativeViewType(nativeAd: Any): Int {
        return if (isNativeAdsEnabled() && nativeAd is NativeAd) {
            nativeViewType
        } else {
            bannerViewType
        }
    }

    override fun init() {
        super.init()
        // Runs with each premium state the helper reports. Premium releases the current natives
        // first. Both states then reload natives and the banner.
        premiumAdHelper.attach(this) { isPremium ->
            if (isPremium) {
                releaseNatives()
            }
            reloadNatives()
            loadBanner()
        }
    }

    open fun isReloadOnSizeChange() = false

    /**
     * Clearing the cache first makes getNativeRequest build fresh arguments from
     * createNativeAdView instead of returning ones cached before the reload.
     */
    final override fun reloadNatives() {
        nativeRequests.clear()
        super.reloadNatives()
    }

    /**
     * An equal value is ignored, so no flow emission and no reload happens. A new value always
     * updates the flow, which rebuilds visibleData. Natives are released and reloaded only when
     * isReloadOnSizeChange returns true.
     */
    fun setWindowSizeClass(windowSizeClass: WindowSizeClass) {
        val currentWindowSizeClass = windowSizeClassFlow.value
        if (currentWindowSizeClass != windowSizeClass) {
            windowSizeClassFlow.value = windowSizeClass
            if (isReloadOnSizeChange()) {
                releaseNatives()
                reloadNatives()
            }
        }
    }

    /**
     * Cannot be overridden. Containers for the combined list are built by createItem, which also
     * receives the window size class.
     */
    final override fun createContainer(
        index: Int,
        size: Int,
        item: T
    ): ListContainer<T> {
        return super.createContainer(index, size, item)
    }

    /**
     * The default wraps the item with its index and ignores size and windowSizeClass.
     */
    open fun createItem(
        index: Int,
        size: Int,
        item: T,
        windowSizeClass: WindowSizeClass
    ): ListContainer<out T> {
        return ListContainer(item, index)
    }

    /**
     * Keyed by list index, with -1 for the slot before the first item. A null value is never
     * stored.
     */
    val nativeRequests = SparseArray<AdArgs?>()

    /**
     * Memoizes non-null results only. If createNativeAdView returns null for index 4, nothing is
     * cached, so the next call for 4 asks it again.
     */
    final override fun getNativeRequest(index: Int): AdArgs? {
        return nativeRequests.get(index) ?: run {
            val request = createNativeAdView(index)
            if (request != null) {
                nativeRequests.put(index, request)
            }
            request
        }
    }

    open fun createNativeAdView(index: Int): AdArgs? = null

    override suspend fun clearState() {
        super.clearState()
        nativeRequests.clear()
    }

    /**
     * A DeeplinkAdTarget is sent to deeplinkEvents, and a UriAdTarget becomes an ACTION_VIEW
     * intent on intentEvents. Any other result is ignored.
     */
    fun openAdLink(root: String, path: String) {
        when (val target = adManager.resolveDeeplink(root, path)) {
            is AdTarget.DeeplinkAdTarget -> {
                deeplinkEvents.emitInViewModel(this, target.target)
            }
            is AdTarget.UriAdTarget -> {
                val intent = Intent(Intent.ACTION_VIEW, target.uri)
                intentEvents.emitInViewModel(this, intent)
            }
            else -> {

            }
        }
    }

    final override fun onBannerEvent(root: String, path: String) {
        openAdLink(root, path)
    }

    /**
     * Ad events reuse the banner path, with name and info passed as root and path.
     */
    final override fun onAdEvent(name: String, info: String) {
        openAdLink(name, info)
    }

    /**
     * These flows have no replay or buffer, so an event emitted while nothing collects is not
     * kept.
     */
    val deeplinkEvents = MutableSharedFlow<DeeplinkTarget>()
    val intentEvents = MutableSharedFlow<Intent>()

    inner class CombinedAdItems(
        private val flows: List<Flow<Any?>>
    ) : Flow<List<ListContainer<*>>> {
        override suspend fun collect(collector: FlowCollector<List<ListContainer<*>>>) {
            // The args indices follow the order of the flow list built for visibleData: 0 items,
            // 1 error, 2 loading, 3 load-more, 4 native statuses, 5 resetting, 6 window size
            // class. Reordering that list breaks these casts.
            combine(flows) { args ->
                val resetting = args[5] == true
                // While resetting is true, every combined emission is an empty list, whatever the
                // other flows hold.
                if (!resetting) {
                    buildItems(
                        list = args[0] as List<T>,
                        windowSizeClass = args[6] as WindowSizeClass,
                        nativeStatuses = args[4] as SparseArray<NativeStatus>,
                        loading = args[2] as Boolean,
                        canLoadMore = args[3] as Boolean,
                        error = args[1] as Throwable?
                    )
                } else {
                    emptyList()
                }
            }.collect(collector)
        }
    }

    // Emits the keys of loaded ads that are not native ads.
    class AdStatusMapFlow(
        private val source: Flow<SparseArray<NativeStatus>>
    ) : Flow<IntSet> {
        /**
         * Each source value is mapped and passed on in the same emit call, with no buffering.
         */
        override suspend fun collect(collector: FlowCollector<IntSet>) {
            source.collect(AdStatusMapCollector(collector))
        }

        class AdStatusMapCollector(private val collector: FlowCollector<IntSet>) :
            FlowCollector<SparseArray<NativeStatus>> {
            override suspend fun emit(value: SparseArray<NativeStatus>) {
                // Builds a fresh set for each emission. Take statuses {0: Loaded(non-NativeAd
                // object), 2: Loaded(NativeAd), 5: not Loaded}: the result is {0}.
                val keys = IntSets.mutable.empty()
                val size = value.size()
                for (i in 0 until size) {
                    val key = value.keyAt(i)
                    val status = value.valueAt(i)
                    if (status is NativeStatus.Loaded && status.native !is NativeAd) {
                        keys.add(key)
                    }
                }
                collector.emit(keys)
            }
        }
    }

    private fun addNativeItem(
        nativeStatuses: SparseArray<NativeStatus>,
        list: ArrayList<ListContainer<*>>,
        adListViewModel: BaseAdListViewModel<*>,
        index: Int
    ) {
        // Adds nothing when the index has no entry or its status is not Loaded.
        val nativeAd = (nativeStatuses[index] as? NativeStatus.Loaded)?.native ?: return
        list.add(
            ListContainer(
                nativeAd,
                index,
                adListViewModel.getNativeViewType(nativeAd)
            )
        )
    }

    /**
     * Builds the list in this order: extra items, then the -1 ad slot (only for a non-empty list),
     * then each item followed by its own ad slot, then footers. Take two items with loaded ads at
     * -1 and 1: the result is extras, ad(-1), item0, item1, ad(1), footers.
     */
    open suspend fun buildItems(
        list: List<T>,
        windowSizeClass: WindowSizeClass,
        nativeStatuses: SparseArray<NativeStatus>,
        loading: Boolean,
        canLoadMore: Boolean,
        error: Throwable?
    ): List<ListContainer<*>> {
        val result = ArrayList<ListContainer<*>>()

        result.addAll(getExtraItems(list, loading, error))

        if (list.isNotEmpty()) {
            addNativeItem(nativeStatuses, result, this, -1)
        }

        list.forEachIndexed { index, item ->
            result.add(createItem(index, list.size, item, windowSizeClass))
            addNativeItem(nativeStatuses, result, this, index)
        }

        result.addAll(buildFooters(list, loading, canLoadMore, error))

        return result
    }

    override val items: Flow<List<ListContainer<*>>>
        get() = visibleData

    /**
     * The order of this list fixes the args indices that CombinedAdItems casts.
     */
    val visibleData = CombinedAdItems(
        listOf(
            pagedItems,
            errorState,
            loadingState,
            loadMoreEnabled,
            nativeStatuses,
            resetting,
            windowSizeClassFlow
        )
    )

    /**
     * Emits the keys of loaded non-NativeAd statuses, dropping consecutive equal key sets.
     */
    val distinctVisibleData = AdStatusMapFlow(nativeStatuses).distinctUntilChanged()
}
