/*
 * Turns the favourite manager's favourites and import status into list rows and screen state flows
 * for a favourites screen, and exposes one-shot event flows for the screen to collect. Every
 * derived flow is started eagerly in viewModelScope, so its current value can be read at once. The
 * rows are rebuilt whenever the favourites, the set of hidden recipe ids or the import permission
 * changes. Clicks and removals push events rather than acting directly, and import, sync and
 * banner work is handed to separate coroutine objects that receive this view model.
 */
package com.gardenor.food.favorite.list

import android.content.Context
import android.content.Intent
import ads.AdConfig
import app.adapters.emitInViewModel
import app.favorite.FavoriteManager
import app.favorite.FavoritesState
import app.list.base.ListContainer
import app.list.base.ListViewModel
import app.observable.create
import app.recipe.list.RecipeItem.RecipeItemListener
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.favorite.importing.FavoriteImportState
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import com.gardenor.food.store.FavoriteKey
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.ObservableLongSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.eclipse.collections.api.set.primitive.LongSet
import premium.PremiumAdHelper
import ads.banner.BannerEvent
import app.favorite2.BoolChangeHandler
import app.favorite2.FavoriteResultCoroutine
import app.favorite2.PauseImportCoroutine
import app.favorite2.ProcessBannerEventsCoroutine
import app.favorite2.UpdateFavoritesCoroutine

class FavoriteListViewModel(
    context: Context,
    val favoriteManager: FavoriteManager,
    val adManager: AdManager,
    val premiumAdHelper: PremiumAdHelper,
    val favoritesTypes: List<@JvmSuppressWildcards RecipeService>
) :
    ListViewModel<FavoriteListItem>(),
    RecipeItemListener {

    override val viewTypes = intArrayOf(
        R.id.favorite_view_type,
        R.id.favorite_section_view_type
    )

    /**
     * Both values are read from resources once, at construction, and do not follow later
     * configuration changes.
     */
    val categoriesEnabled = context.resources.getBoolean(R.bool.favorite_categories_enabled)
    val otherSectionTitle = context.resources.getString(R.string.favorites_section_other)

    /**
     * Starting eagerly with Empty gives a value that can be read at once, which onRemove and
     * isLoading rely on before any favourites have arrived.
     */
    internal val favoritesState: StateFlow<FavoritesState> = favoriteManager.importedFavorites
        .stateIn(viewModelScope, SharingStarted.Eagerly, FavoritesState.Empty)

    /**
     * Combined into items below, so each added id triggers a rebuild of the list.
     */
    internal val addedRecipeIds: ObservableLongSet = create()

    /**
     * Defaults to Succeeded until the manager's status flow emits.
     */
    private val importState = favoriteManager.importProcessStatus
        .stateIn(viewModelScope, SharingStarted.Eagerly, FavoriteImportState.Succeeded)
    val importFailed = importState.map { it is FavoriteImportState.Running }
        .stateIn(viewModelScope, SharingStarted.Eagerly, importState.value is FavoriteImportState.Running)
    val importFinished = importState.map { it is FavoriteImportState.Cancelled }
        .stateIn(viewModelScope, SharingStarted.Eagerly, importState.value is FavoriteImportState.Cancelled)
    /**
     * Only download progress passes; for example 3 of 8 recipes gives (3 * 100) / 8 = 37, because
     * integer division rounds down. It stays null until the first download status arrives.
     */
    val importProgress = importState.mapNotNull { it.runningStatus }
        .filterIsInstance<FavoriteImportState.Running.Downloading>()
        .map { (it.count * 100) / it.totalCount }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Ads show exactly when import is not allowed, and they default to showing before the first
     * value.
     */
    val showAds = favoriteManager.importAllowed.map { !it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)
    /**
     * An empty Recipes state counts as loading too, the same as Empty.
     */
    val loading = favoritesState.map(::isLoading)
        .stateIn(viewModelScope, SharingStarted.Eagerly, isLoading(favoritesState.value))
    /**
     * Starts true, so the screen begins in its empty state until both sources have emitted.
     */
    val emptyState =
        combine(favoriteManager.importAllowed, favoritesState) { isAllowed, state -> !isAllowed || state is FavoritesState.Empty }
            .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /**
     * distinctUntilChanged drops rebuilds that produce a list equal to the previous one.
     */
    override val items: Flow<List<ListContainer<*>>> =
        combine(favoritesState, addedRecipeIds, favoriteManager.importAllowed, ::buildItems).distinctUntilChanged()

    /**
     * These flows have no replay, so an event emitted while nothing collects is lost, and emit
     * suspends until every current collector has taken it.
     */
    val openRecipeEvents = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
    val serviceFilterEvents = MutableSharedFlow<RecipeService>()
    val importEvents = MutableSharedFlow<AdConfig>()
    val intentEvents = MutableSharedFlow<Intent>()
    val deeplinkEvents = MutableSharedFlow<DeeplinkTarget>()
    val toggleFavoriteEvents = MutableSharedFlow<AuthentifiedAction.ToggleFavorite>()

    var job: Job? = null

    init {
        viewModelScope.launch {
            launch {
                // register() is called each time the state becomes Empty, and unregister() is
                // called for every other state, including repeated Recipes emissions.
                favoritesState.collect {
                    when (it) {
                        is FavoritesState.Empty -> register()
                        else -> unregister()
                    }
                }
            }
        }
    }

    override fun onClick(item: AbstractRecipe) {
        // Recording the id hides the recipe from the list while its removal runs.
        addedRecipeIds.add(item.id)
        toggleFavoriteEvents.emitInViewModel(
            this,
            AuthentifiedAction.ToggleFavorite(
                item,
                FavoriteSource.FAVORITES,
                loginSource = LoginSource.FAVORITES_LIST,
            )
        )
    }

    override fun onRemove(item: AbstractRecipe) {
        viewModelScope.launch {
            // Nothing is emitted unless recipes have loaded.
            val items = (favoritesState.value as? FavoritesState.Recipes)?.items ?: return@launch
            // With categories enabled, only recipes from the removed item's service are passed,
            // under that service's key. Without categories, the whole list is passed under a null
            // key.
            if (categoriesEnabled) {
                val name = item.service
                val list = items.filter { it.service == name }
                    .sortedWith { a, b -> compareValues(b.title, a.title) }
                openRecipeEvents.emit(ItemInfo.Multiple.Fixed.Keyed(item.id, FavoriteKey(name), list))
            } else {
                val list = items.sortedWith { a, b -> compareValues(a.title, b.title) }
                openRecipeEvents.emit(ItemInfo.Multiple.Fixed.Keyed(item.id, FavoriteKey(null), list))
            }
        }
    }

    fun startImport() {
        viewModelScope.launch {
            // Runs in viewModelScope, so the call is cancelled when the view model is cleared.
            favoriteManager.startImport()
        }
    }

    fun pauseImport() {
        viewModelScope.launch { PauseImportCoroutine(this@FavoriteListViewModel).invoke() }
    }

    /** Syncs the favourites with the account (at most once a day, see FavoriteManager). */
    fun loadFavorites() {
        viewModelScope.launch { UpdateFavoritesCoroutine(this@FavoriteListViewModel).invoke() }
    }

    /** Loads the favourites banner, which the fragment shows through importEvents. */
    fun loadBanner(value: Boolean = true) = BoolChangeHandler(this).invoke(value)

    /** Banner clicks open their link; the collection runs as a child of [scope]. */
    fun processBannerEvents(events: Flow<BannerEvent>, scope: CoroutineScope) = ProcessBannerEventsCoroutine(this, events).invoke(scope)

    /** Once a removal went through, the recipe leaves the list and its id the hidden ones. */
    suspend fun onFavoriteResult(result: Result<Boolean>, favoriteId: Long) =
        FavoriteResultCoroutine(result, this, favoriteId).invoke()

    /**
     * The when is exhaustive over the two FavoritesState cases used here.
     */
    private fun isLoading(state: FavoritesState): Boolean = when (state) {
        is FavoritesState.Empty -> true
        is FavoritesState.Recipes -> state.items.isEmpty()
    }

    private fun buildItems(
        state: FavoritesState,
        addedIds: LongSet,
        isAllowed: Boolean,
    ): List<ListContainer<*>> = buildList<ListContainer<*>> {
        // The banner header is always the first row. When import is not allowed, it is also the
        // only row.
        add(ListContainer(null, type = R.id.el_banner_header_view_type))
        if (!isAllowed) return@buildList
        when (state) {
            is FavoritesState.Empty -> {
                // A single progress row stands in for the favourites until they arrive.
                add(ListContainer(null, type = R.id.el_progress_view_type))
            }
            is FavoritesState.Recipes -> {
                val items = state.items
                if (categoriesEnabled) {
                    // Recipes from services without their own section go to the "other" section
                    items.filter { it.service !in favoritesTypes }
                        .forEach { it.service = RecipeService.Some(otherSectionTitle) }
                    // Sections follow this order, with "other" first and then favoritesTypes in
                    // order, and services without recipes are dropped. For example, recipes from
                    // service A and from unlisted service C, with favoritesTypes [A, B], give
                    // section 0 "other" (holding C's recipes) and section 1 A.
                    val keys = listOf(RecipeService.Some(otherSectionTitle)) + favoritesTypes
                    val services = keys.filter { it in items.map { it.service } }
                    services.forEachIndexed { i, service ->
                        val count = items.count { it.service == service }
                        add(
                            ListContainer(
                                FavoriteListItem.ServiceItem(service, count),
                                i,
                                R.id.favorite_section_view_type
                            )
                        )
                    }
                } else {
                    // Without categories, recipes being removed (their ids in addedRecipeIds)
                    // are hidden; the rest are listed ascending by title.
                    val recipes = items.filter { !addedIds.contains(it.id) }
                        .sortedWith { a, b -> compareValues(a.title, b.title) }
                    // Each row's position is its index in the sorted, filtered list, not its index
                    // in the original favourites.
                    recipes.forEachIndexed { i, item ->
                        add(
                            ListContainer(
                                FavoriteListItem.RecipeItem(item),
                                i,
                                R.id.favorite_view_type
                            )
                        )
                    }
                }
            }
        }
    }
}
