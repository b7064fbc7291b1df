package com.gardenor.food.favorite.list

import android.content.Context
import android.content.Intent
import ads.AdConfig
import app.collections.IdSet
import app.events.emitInViewModel
import app.favorite.FavoriteManager
import app.favorite.FavoritesState
import app.list.base.ContainerItem
import app.list.base.ListViewModel
import app.observable.create
import app.recipe.list.RecipeItem.RecipeItemListener
import app.util2.scopeOf
import app.util2.viewTypeItem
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
import premium.PremiumAdHelper

class FavoriteListViewModel(
    context: Context,
    private val favoriteManager: FavoriteManager,
    val adManager: AdManager,
    val premiumAdHelper: PremiumAdHelper,
    private val favoritesTypes: List<RecipeService>
) :
    ListViewModel<FavoriteListItem>(),
    RecipeItemListener {

    private val viewTypes = intArrayOf(
        R.id.favorite_view_type,
        R.id.favorite_section_view_type
    )

    private val categoriesEnabled = context.resources.getBoolean(R.bool.favorite_categories_enabled)
    private val otherSectionTitle = context.resources.getString(R.string.favorites_section_other)

    /**
     * Eagerly started, so .value is readable synchronously (isLoading, onRemove) and holds Empty
     * until the first import result.
     */
    private val favoritesState: StateFlow<FavoritesState> = favoriteManager.importedFavorites
        .stateIn(scopeOf(), SharingStarted.Eagerly, FavoritesState.Empty)

    private val addedRecipeIds: ObservableLongSet = create()

    private val importState = favoriteManager.importStatus
        .stateIn(scopeOf(), SharingStarted.Eagerly, FavoriteImportState.Succeeded)
    val importFailed = importState.map { it is FavoriteImportState.Running }
        .stateIn(scopeOf(), SharingStarted.Eagerly, importState.value is FavoriteImportState.Running)
    val importFinished = importState.map { it is FavoriteImportState.Cancelled }
        .stateIn(scopeOf(), SharingStarted.Eagerly, importState.value is FavoriteImportState.Cancelled)
    val importProgress = importState.mapNotNull { it.runningStatus }
        .filterIsInstance<FavoriteImportState.Running.Downloading>()
        .map { (it.count * 100) / it.totalCount }
        .stateIn(scopeOf(), SharingStarted.Eagerly, null)

    val showAds = favoriteManager.importAllowed.map { !it }
        .stateIn(scopeOf(), SharingStarted.Eagerly, true)
    val loading = favoritesState.map(::isLoading)
        .stateIn(scopeOf(), SharingStarted.Eagerly, isLoading(favoritesState.value))
    /**
     * The list counts as empty when import is not allowed or nothing has loaded yet.
     */
    val emptyState =
        combine(favoriteManager.importAllowed, favoritesState) { isAllowed, state -> !isAllowed || state is FavoritesState.Empty }
            .stateIn(scopeOf(), SharingStarted.Eagerly, true)

    private val items: Flow<List<ContainerItem<*>>> =
        combine(favoritesState, addedRecipeIds, favoriteManager.importAllowed, ::buildItems).distinctUntilChanged()

    val openRecipeEvents = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
    val serviceFilterEvents = MutableSharedFlow<RecipeService>()
    val importEvents = MutableSharedFlow<AdConfig>()
    val intentEvents = MutableSharedFlow<Intent>()
    val deeplinkEvents = MutableSharedFlow<DeeplinkTarget>()
    val toggleFavoriteEvents = MutableSharedFlow<AuthentifiedAction.ToggleFavorite>()

    var job: Job? = null

    init {
        scopeOf().launch {
            launch {
                // Empty registers and any other state unregisters, on every emission, including
                // the initial Empty.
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
        // Recording the id lets the recipe pass the addedIds filter when categories are disabled.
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
        scopeOf().launch {
            // This does nothing unless recipes are loaded.
            val items = (favoritesState.value as? FavoritesState.Recipes)?.items ?: return@launch
            if (categoriesEnabled) {
                val name = item.service
                val list = items.filter { it.service == name }
                    .sortedWith { a, b -> compareValues(b.title, a.title) }
                openRecipeEvents.emit(ItemInfo.Multiple.Fixed.Keyed(item.id, FavoriteKey(name), list))
            } else {
                val list = items.sortedWith { a, b -> compareValues(b.title, a.title) }
                openRecipeEvents.emit(ItemInfo.Multiple.Fixed.Keyed(item.id, FavoriteKey(null), list))
            }
        }
    }

    fun startImport() {
        scopeOf().launch {
            favoriteManager.startImport()
        }
    }

    override fun getViewTypes() = viewTypes

    override fun getItems(): Flow<List<ContainerItem<*>>> {
        return items
    }

    /**
     * A loaded list with no recipes still counts as loading.
     */
    private fun isLoading(state: FavoritesState): Boolean = when (state) {
        is FavoritesState.Empty -> true
        is FavoritesState.Recipes -> state.items.isEmpty()
    }

    private fun buildItems(
        state: FavoritesState,
        addedIds: IdSet,
        isAllowed: Boolean,
    ): List<ContainerItem<*>> = buildList<ContainerItem<*>> {
        // The header is always the first item. When import is not allowed it is the only item.
        add(viewTypeItem(R.id.el_banner_header_view_type))
        if (!isAllowed) return@buildList
        when (state) {
            is FavoritesState.Empty -> {
                add(viewTypeItem(R.id.el_progress_view_type))
            }
            is FavoritesState.Recipes -> {
                val items = state.items
                if (categoriesEnabled) {
                    // Recipes from services without their own section go to the "other" section
                    items.filter { it.service !in favoritesTypes }
                        .forEach { it.service = RecipeService.Some(otherSectionTitle) }
                    // The other section always comes first, then favoritesTypes in its given
                    // order.
                    val keys = listOf(RecipeService.Some(otherSectionTitle)) + favoritesTypes
                    // Only sections with at least one recipe are kept. Their position in this list
                    // becomes the item index.
                    val services = keys.filter { it in items.map { it.service } }
                    services.forEachIndexed { i, service ->
                        val count = items.count { it.service == service }
                        add(
                            ContainerItem(
                                i,
                                R.id.favorite_section_view_type,
                                FavoriteListItem.ServiceItem(service, count)
                            )
                        )
                    }
                } else {
                    // Without categories, only ids collected in addedRecipeIds are listed,
                    // ascending by title.
                    val recipes = items.filter { addedIds.contains(it.id) }
                        .sortedWith { a, b -> compareValues(a.title, b.title) }
                    recipes.forEachIndexed { i, item ->
                        add(
                            ContainerItem(
                                i,
                                R.id.favorite_view_type,
                                FavoriteListItem.RecipeItem(item)
                            )
                        )
                    }
                }
            }
        }
    }
}
