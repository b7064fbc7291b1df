/*
 * Feeds the home recipe list. Pages of top recipes come from a paged store keyed by the current
 * date and a one-based page number. They are laid out as repeating groups of one big item and two
 * rows of small items, and native ads are spaced to the same group size. Ahead of the recipes,
 * getExtraItems yields header items for today's recipes, an optional holiday block, a banner
 * header and the sections that resources enable. Loading, error, empty and refreshing reports for
 * each section live in four observable sets, and each set is merged with one of the list's own
 * states into an eagerly started StateFlow.
 */
package com.gardenor.food.home

import ads.AdArgs
import ads.AdConfig
import predicates.AdPlacement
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
import app.favorite.FavoriteManager
import app.adapters.ObservableSet
import app.adapters.emitInViewModel
import app.adapters.emitUnitInViewModel
import app.holiday.HolidayItem
import app.list.base.ListContainer
import app.food.ui.WindowSizeClass
import com.dropbox.android.external.store4.ResponseOrigin
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import callback.AdAdapter
import app.paging.PagedStore
import premium.PremiumAdHelper
import premium.PremiumManager
import app.profile.AppProfileManager
import app.profile2.refreshAppProfile
import app.home.recipes.HomeRecipesBaseListViewModel
import app.util2.SharedUtils
import analytics.Analytics
import java.time.LocalDate
import java.util.EnumSet

class HomeRecipesListViewModel(
    context: Context,
    private val store: PagedStore<TopRecipesKey, LightRecipe>,
    favoriteManager: FavoriteManager,
    adManager: AdManager,
    internal val authManager: AuthManager,
    internal val premiumManager: PremiumManager,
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
    ), HolidayItem.TitleListener {
    /**
     * Built once at construction. TODAY is always present, and each of the other three sections is
     * added only when its boolean resource is true.
     */
    internal val visibleSections: EnumSet<HomeSection> =
        EnumSet.noneOf(HomeSection::class.java).apply {
            add(HomeSection.TODAY)
            if (context.resources.getBoolean(R.bool.has_homepage_filtered_recipes))
                add(HomeSection.FILTER)
            if (context.resources.getBoolean(R.bool.has_branded_channels))
                add(HomeSection.BRANDED_CHANNELS)
            if (context.resources.getBoolean(R.bool.articles_enabled))
                add(HomeSection.LAST_ARTICLES)
        }
    /**
     * These are the two types createItem assigns to recipe rows.
     */
    override val viewTypes: IntArray = intArrayOf(R.id.recipe_big_view_type, R.id.recipe_small_view_type)
    private val resources: Resources = context.resources

    override fun getRecipeSource(): RecipeSource = RecipeSource.HOME

    // Each group is one big item followed by two rows of small items
    override fun createItem(row: Int, pos: Int, value: LightRecipe, windowSizeClass: WindowSizeClass): ListContainer<out LightRecipe> = ((row % (2 * windowSizeClass.columnCount() + 1)) == 0).let { big ->
        if (big) ListContainer(value, row, R.id.recipe_big_view_type)
        else (row / (2 * windowSizeClass.columnCount() + 1) + 1).let { margins ->
            ListContainer(
                value,
                (row - margins) % windowSizeClass.columnCount(),
                R.id.recipe_small_view_type
            )
        }
    }

    /**
     * Same group size as createItem. With 2 columns, each group is 1 big row plus 4 small rows, so
     * AdPlacement(5).
     */
    override fun getAdPlacement(): AdPlacement =
        windowSizeClassFlow.value.let { AdPlacement(2 * it.columnCount() + 1) }

    /**
     * Uses the HOME_REPEATING_FIRST placement only for the position that SharedUtils.previousIndex
     * returns for the current ad placement, and HOME_REPEATING_OTHER for every other slot. The
     * AdChoices icon goes to the top-left corner in right-to-left layouts and to the top-right
     * otherwise.
     */
    override fun createNativeAdView(position: Int): AdArgs? =
        adManager.createAdRequest(
            if (position == SharedUtils.previousIndex(getAdPlacement())) AdManager.Placement.HOME_REPEATING_FIRST else AdManager.Placement.HOME_REPEATING_OTHER,
            false,
            position = if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) NativeAdOptions.ADCHOICES_TOP_LEFT else NativeAdOptions.ADCHOICES_TOP_RIGHT,
        )

    /**
     * Sends the same Top_Recipes event whatever value is passed in.
     */
    override fun trackTopRecipesView(value: Any?) {
        Analytics().event("Top_Recipes").send()
    }

    /**
     * Passes the page as given with a third argument of 10, whereas loadPage builds its keys from
     * the page plus one and no third argument.
     */
    override fun createRequestKey(date: LocalDate, page: Int): PagedRequestKey =
        TopRecipesKey(date, page, 10)

    /**
     * Always true, so this class never stops the list from asking for another page.
     */
    override fun canLoadMore() = true

    /**
     * Marked volatile so that a value written on one thread is seen when loadPage reads it on
     * another. When it is set, loadPage adds a From_Cache attribute to it, and onCleared drops it.
     */
    @Volatile
    var trace: Trace? = null
    /**
     * Yields header items in display order: the today title and list, then the holiday block (only
     * when the holidays page is enabled and the current profile has a holiday), then the banner
     * header. Branded channels, last articles and filter follow in that order when visible, and
     * the top recipes title comes last. The data, cache flag and error arguments do not change the
     * output.
     */
    override fun getExtraItems(data: List<LightRecipe>, fromCache: Boolean, t: Throwable?): Sequence<ListContainer<*>> =
        sequence<ListContainer<*>> {
            yield(ListContainer(null, type = R.id.today_recipe_title_view_type))
            yield(ListContainer(null, type = R.id.today_list_view_type))
            if (hasHolidaysPage) appProfileManager.profile.value.holiday?.let {
                yield(ListContainer(it, type = R.id.holiday_block_view_type))
            }
            yield(ListContainer(null, type = R.id.el_banner_header_view_type))

            if (visibleSections.contains(HomeSection.BRANDED_CHANNELS))
                yield(ListContainer(null, type = R.id.brand_channel_list_view_type))

            if (visibleSections.contains(HomeSection.LAST_ARTICLES))
                yield(ListContainer(null, type = R.id.last_news))

            if (visibleSections.contains(HomeSection.FILTER))
                yield(ListContainer(null, type = R.id.filtered_recipes))

            yield(ListContainer(null, type = R.id.top_recipe_title_view_type))
        }

    /**
     * Lists the header types from getExtraItems other than the banner header, followed by
     * everything the base class returns.
     */
    override fun getNoViewTypes() = intArrayOf(
        R.id.today_recipe_title_view_type,
        R.id.today_list_view_type,
        R.id.holiday_block_view_type,
        R.id.brand_channel_list_view_type,
        R.id.last_news,
        R.id.filtered_recipes,
        R.id.top_recipe_title_view_type,
        *super.getNoViewTypes()
    )

    override fun onItemsLoaded(
        items: List<LightRecipe>,
        fromCache: Boolean,
        isRefresh: Boolean,
        isScroll: Boolean,
    ) {
        super.onItemsLoaded(items, fromCache, isRefresh, isScroll)
        // Only loads served from the cache emit a refresh event, and only after the base class has
        // handled the items.
        if (fromCache) refreshEvents.emitUnitInViewModel(this)
    }

    /**
     * Each of the four sets starts empty and holds the sections currently reported in one state.
     * The lambdas give ObservableSet the standard toMutableSet and toSet conversions.
     */
    private val todayRecipesFlow =
        ObservableSet(
            EnumSet.noneOf(HomeSection::class.java),
            { it.toMutableSet() },
            { it.toSet() }
        )
    /**
     * Only TODAY counts here. The value is true when forceLoading is true or setSectionRefreshing
     * has put TODAY in the set; for example, it goes from false to true after
     * setSectionRefreshing(TODAY, true). It stays false until both sources have emitted.
     */
    val todayRecipesState: StateFlow<Boolean> =
        forceLoading.combine(todayRecipesFlow) { forceLoading, set -> forceLoading || HomeSection.TODAY in set }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Holds the sections reported through setSectionEmpty.
     */
    private val branchedChannelsFlow =
        ObservableSet(
            EnumSet.noneOf(HomeSection::class.java),
            { it.toMutableSet() },
            { it.toSet() }
        )
    /**
     * The page is empty when its list is, or when any section reports so (the empty view shows).
     */
    val branchedChannelsState: StateFlow<Boolean> =
        isEmpty.combine(branchedChannelsFlow) { isEmpty, set -> isEmpty || set.any() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Holds the sections reported through setSectionError.
     */
    private val articlesFlow =
        ObservableSet(
            EnumSet.noneOf(HomeSection::class.java),
            { it.toMutableSet() },
            { it.toSet() }
        )
    /**
     * The page is in error when its list is, or when any section reports so.
     */
    val articlesState: StateFlow<Boolean> =
        hasErrorState.combine(articlesFlow) { error, set -> error || set.any() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Holds the sections reported through setSectionLoading, so filteredRecipesState turns true
     * for a loading report from any section, not only FILTER.
     */
    private val filteredRecipesFlow =
        ObservableSet(
            EnumSet.noneOf(HomeSection::class.java),
            { it.toMutableSet() },
            { it.toSet() }
        )
    /**
     * True while the list loads, or while any section reports loading.
     */
    val filteredRecipesState: StateFlow<Boolean> =
        loadingState.combine(filteredRecipesFlow) { loading, set -> loading || set.any() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * The sections' states, reported by the home fragment under each section's type: each set
     * holds the sections currently in that state.
     */
    internal fun setSectionLoading(type: HomeSection, loading: Boolean) = filteredRecipesFlow.toggle(type, loading)

    internal fun setSectionError(type: HomeSection, error: Boolean) = articlesFlow.toggle(type, error)

    internal fun setSectionEmpty(type: HomeSection, empty: Boolean) = branchedChannelsFlow.toggle(type, empty)

    /**
     * Feeds todayRecipesState, where only a TODAY entry changes the result.
     */
    internal fun setSectionRefreshing(type: HomeSection, refreshing: Boolean) = todayRecipesFlow.toggle(type, refreshing)

    /**
     * Turns the boolean into an add or a remove, so a section stays in the set until the same
     * setter is called with false.
     */
    private fun ObservableSet<HomeSection>.toggle(type: HomeSection, present: Boolean) {
        if (present) add(type) else remove(type)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the trace so the view model no longer holds it.
        trace = null
    }

    override suspend fun fetchRecipes() {
        super.fetchRecipes()
        // The flow has no replay or buffer, so this emit suspends until current collectors take
        // the sections, and the value is dropped when there are none.
        reloadEvents.emit(visibleSections)
    }

    override suspend fun forceRefresh() {
        // Page keys are built from this date
        today = LocalDate.now()
        // The date changes before the base refresh so that pages requested afterwards use the new
        // day's keys.
        super.forceRefresh()
    }

    override fun onTitleChanged(position: Long, title: String) {
        // The analytics event is sent first, then the position and title are published as a pair.
        Analytics().event("HomePage_Event").send()

        analyticsEvents.emitInViewModel(this, position to title)
    }

    /**
     * Read once at construction. It gates both the holiday header item and the refreshAppProfile
     * call in loadPage.
     */
    val hasHolidaysPage = context.resources.getBoolean(R.bool.has_holidays_page)

    override suspend fun loadPage(reset: Boolean, page: Int): List<LightRecipe> {
        // refreshAppProfile runs only on a reset or for page 0, never for later pages while
        // scrolling.
        if (hasHolidaysPage && (reset || page == 0)) refreshAppProfile(appProfileManager.store)
        // Captured before the page is fetched, so the From_Cache tagging follows the forceLoading
        // value at the start of the load.
        val fromNetwork = !forceLoading.value

        // The list counts its pages from 0, the search API from 1.
        val recipes = if (reset) store.freshPageData(
            TopRecipesKey(
                today,
                page + 1
            )
        ) else store.getPageData(TopRecipesKey(today, page + 1))
        // For example, a non-reset load of page 2 asks getPageData for TopRecipesKey(today, 3),
        // and the trace is tagged Yes unless that page came from the fetcher.
        if (fromNetwork) {
            trace?.apply {
                putAttribute(
                    "From_Cache",
                    // Fetcher: the page was not served from the cache
                    if (recipes.origin == ResponseOrigin.Fetcher) "No" else "Yes"
                )
            }
        }
        // Only the page's items are returned; the origin is used just for the trace attribute.
        return recipes.value.items
    }

    override fun getBannerRequest(): AdConfig? =
        adManager.loadBanner(AdManager.Placement.HOME_TOP)

    /**
     * This is the same provider object that was passed to the base class constructor.
     */
    override fun getNativeLoader(): AdAdapter<*, *> {
        return pagingAdapter
    }

    /**
     * Neither flow replays or buffers, so events emitted while no collector is active are lost.
     */
    internal val reloadEvents: MutableSharedFlow<Collection<HomeSection>> =
        MutableSharedFlow()
    internal val refreshEvents = MutableSharedFlow<Unit>()
    private val analyticsEvents = MutableSharedFlow<Pair<Long, String>>()

    /**
     * defaultVisible is stored for each section, but visibleSections is built from resources
     * instead.
     */
    enum class HomeSection(val defaultVisible: Boolean) {
        TODAY(true),
        LAST_ARTICLES(false),
        BRANDED_CHANNELS(true),
        FILTER(true)
    }

    companion object {}
}
