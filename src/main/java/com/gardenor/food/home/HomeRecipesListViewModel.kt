package com.gardenor.food.home

import ads.AdArgs
import ads.AdConfig
import adlayout.AdPositions
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import com.enki.Enki750g.R
import com.google.firebase.perf.metrics.Trace
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.TopRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import events.IdentifiedValue
import app.favorite.FavoriteManager
import app.adapters.ObservableSet
import flows.emitInViewModel
import flows.signalInViewModel
import headers.HeaderAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import layout.columns
import layout.firstPosition
import layout.headerItem
import list.ListItem
import nativeads.NativeLoader
import app.paging.PagedStore
import premium.PremiumAdHelper
import premium.PremiumManager
import app.profile.AppProfileManager
import app.home.recipes.HomeRecipesBaseListViewModel
import response.StoreResult
import screen.ScreenSizeClass
import analytics.Analytics
import values.IdValue
import java.time.LocalDate
import java.util.EnumSet

class HomeRecipesListViewModel(
    context: Context,
    private val store: PagedStore<TopRecipesKey, LightRecipe>,
    favoriteManager: FavoriteManager,
    adManager: AdManager,
    private val authManager: AuthManager,
    private val premiumManager: PremiumManager,
    private val appProfileManager: AppProfileManager,
    private val pagingAdapter: DfpAdProvider,
    premiumAdHelper: PremiumAdHelper,
) :
    HomeRecipesBaseListViewModel(
        context,
        favoriteManager,
        pagingAdapter,
        premiumAdHelper,
        adManager
    ), HeaderAdapter.Listener {
    /**
     * TODAY is always present; the other sections depend on resource flags. This set is emitted on
     * every reload.
     */
    private val visibleSections: EnumSet<HomeSection> =
        EnumSet.noneOf(HomeSection::class.java).apply {
            add(HomeSection.TODAY)
            if (context.resources.getBoolean(R.bool.has_homepage_filtered_recipes))
                add(HomeSection.FILTER)
            if (context.resources.getBoolean(R.bool.has_branded_channels))
                add(HomeSection.BRANDED_CHANNELS)
            if (context.resources.getBoolean(R.bool.articles_enabled))
                add(HomeSection.LAST_ARTICLES)
        }
    override val viewTypes: IntArray = intArrayOf(R.id.recipe_big_view_type, R.id.recipe_small_view_type)
    private val resources: Resources = context.resources

    override val recipeSource: RecipeSource = RecipeSource.HOME

    // Each group is one big item followed by two rows of small items
    override fun createItem(row: Int, pos: Int, value: LightRecipe, windowSizeClass: ScreenSizeClass): ListItem<LightRecipe> = ((row % (2 * windowSizeClass.columns + 1)) == 0).let { big ->
        if (big) ListItem(row, R.id.recipe_big_view_type, value)
        else (row / (2 * windowSizeClass.columns + 1) + 1).let { margins ->
            ListItem(
                (row - margins) % windowSizeClass.columns,
                R.id.recipe_small_view_type,
                value
            )
        }
    }

    /**
     * Same group size as createItem. With 2 columns, each group is 1 big row plus 4 small rows, so
     * AdPositions(5).
     */
    override val adPlacement: AdPositions
        get() = windowSizeClassFlow.value.let { AdPositions(2 * it.columns + 1) }

    /**
     * The first repeating ad uses its own placement. Layout direction is reduced to exactly RTL or
     * LTR.
     */
    override fun createNativeAdView(position: Int): AdArgs =
        adManager.nativeAdArgs(
            if (position == adPlacement.firstPosition) AdManager.Placement.HOME_REPEATING_FIRST else AdManager.Placement.HOME_REPEATING_OTHER,
            false,
            if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR,
        )

    override fun trackTopRecipesView(value: Any?) {
        Analytics().event("Top_Recipes").send()
    }

    override fun createRequestKey(date: LocalDate, page: Int): PagedRequestKey =
        TopRecipesKey(date, page, 10)

    override val pagingEnabled = true

    @Volatile
    var trace: Trace? = null
    override fun generateHeaders(data: List<LightRecipe>, fromCache: Boolean, t: Throwable?): Sequence<ListItem<*>> =
        sequence<ListItem<*>> {
            yield(headerItem(R.id.today_recipe_title_view_type))
            yield(headerItem(R.id.today_list_view_type))
            // The holiday block is yielded only when the feature flag is on and the profile
            // currently holds a holiday.
            if (hasHolidaysPage) appProfileManager.profile.value.holiday?.let {
                yield(ListItem(it, viewType = R.id.holiday_block_view_type))
            }
            yield(headerItem(R.id.el_banner_header_view_type))

            if (visibleSections.contains(HomeSection.BRANDED_CHANNELS))
                yield(headerItem(R.id.brand_channel_list_view_type))

            if (visibleSections.contains(HomeSection.LAST_ARTICLES))
                yield(headerItem(R.id.last_news))

            if (visibleSections.contains(HomeSection.FILTER))
                yield(headerItem(R.id.filtered_recipes))

            yield(headerItem(R.id.top_recipe_title_view_type))
        }

    /**
     * This lists every section header type that generateHeaders yields, except the banner header,
     * plus the base types.
     */
    override val noViewTypes = intArrayOf(
        R.id.today_recipe_title_view_type,
        R.id.today_list_view_type,
        R.id.holiday_block_view_type,
        R.id.brand_channel_list_view_type,
        R.id.last_news,
        R.id.filtered_recipes,
        R.id.top_recipe_title_view_type,
        *baseNoViewTypes
    )

    override fun onItemsLoaded(
        items: List<LightRecipe>,
        fromCache: Boolean,
        isRefresh: Boolean,
        isScroll: Boolean,
    ) {
        super.onItemsLoaded(items, fromCache, isRefresh, isScroll)
        // Only loads served from the cache signal refreshEvents.
        if (fromCache) refreshEvents.signalInViewModel(this)
    }

    /**
     * Must be declared before todayRecipesState: initializers run top to bottom, so combine would
     * otherwise receive null.
     */
    private val todayRecipesFlow =
        ObservableSet(
            EnumSet.noneOf(HomeSection::class.java),
            Set<HomeSection>::minus,
            Set<HomeSection>::plus
        )
    /**
     * Shown while loading is forced, or once TODAY has been added to the set. Eagerly keeps the
     * value current without collectors.
     */
    val todayRecipesState: StateFlow<Boolean> =
        forceLoading.combine(todayRecipesFlow) { forceLoading, set -> forceLoading || HomeSection.TODAY in set }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val branchedChannelsFlow =
        ObservableSet(
            EnumSet.noneOf(HomeSection::class.java),
            Set<HomeSection>::minus,
            Set<HomeSection>::plus
        )
    /**
     * Branded channels are shown only when the list is not empty.
     */
    val branchedChannelsState: StateFlow<Boolean> =
        isEmptyState.combine(branchedChannelsFlow) { isEmpty, set -> !isEmpty && HomeSection.BRANDED_CHANNELS in set }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val articlesFlow =
        ObservableSet(
            EnumSet.noneOf(HomeSection::class.java),
            Set<HomeSection>::minus,
            Set<HomeSection>::plus
        )
    /**
     * Articles are hidden whenever the list is in an error state.
     */
    val articlesState: StateFlow<Boolean> =
        hasErrorState.combine(articlesFlow) { error, set -> !error && HomeSection.LAST_ARTICLES in set }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val filteredRecipesFlow =
        ObservableSet(
            EnumSet.noneOf(HomeSection::class.java),
            Set<HomeSection>::minus,
            Set<HomeSection>::plus
        )
    /**
     * True only while loading and with FILTER in the set.
     */
    val filteredRecipesState: StateFlow<Boolean> =
        loadingState.combine(filteredRecipesFlow) { loading, set -> loading && HomeSection.FILTER in set }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    override fun onCleared() {
        super.onCleared()
        trace = null
    }

    /**
     * The reload is announced only after the base reload has finished.
     */
    override suspend fun doStartReload() {
        super.doStartReload()
        reloadEvents.emit(visibleSections)
    }

    /**
     * today is reset before logging, so later page keys use the current date.
     */
    override suspend fun logTopRecipesEvent() {
        // Page keys are built from this date
        today = LocalDate.now()
        super.logTopRecipesEvent()
    }

    override fun onTitleChanged(position: Long, title: String) {
        Analytics().event("HomePage_Event").send()

        analyticsEvents.emitInViewModel(this, IdValue(position, title))
    }

    val hasHolidaysPage = context.resources.getBoolean(R.bool.has_holidays_page)

    override suspend fun loadPage(reset: Boolean, page: Int): List<LightRecipe> {
        // Holiday data is reloaded only on a reset or on the first page.
        if (hasHolidaysPage && (reset || page == 1)) appProfileManager.loader.load()
        // Read before the store call, so the trace attribute reflects the state at request time.
        val fromNetwork = !loading.value

        val recipes = (if (reset) store.fetch(
            TopRecipesKey(
                today,
                page
            )
        ) else store.getPage(TopRecipesKey(today, page))) as StoreResult.Data
        // Any store result other than Data has already thrown a ClassCastException in the cast
        // above.
        if (fromNetwork) {
            trace?.apply {
                putAttribute(
                    "From_Cache",
                    // 3: the page was not served from the cache
                    if (recipes.origin == 3) "No" else "Yes"
                )
            }
        }
        return recipes.value.items
    }

    override fun getBannerRequest(): AdConfig? =
        adManager.bannerRequest(AdManager.Placement.HOME_TOP)

    override fun getNativeLoader(): NativeLoader<*, *> {
        return pagingAdapter
    }

    private val reloadEvents: MutableSharedFlow<Collection<HomeSection>> =
        MutableSharedFlow()
    private val refreshEvents = MutableSharedFlow<Unit>()
    private val analyticsEvents = MutableSharedFlow<IdentifiedValue<String>>()

    enum class HomeSection(val defaultVisible: Boolean) {
        TODAY(true),
        LAST_ARTICLES(false),
        BRANDED_CHANNELS(true),
        FILTER(true)
    }

    companion object {}
}
