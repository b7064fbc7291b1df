/*
 * Loads an account page's favorites, notes, comments, photos, published recipes and user from
 * injected stores into Compose snapshot state for the UI. The init block starts the favorite
 * import, runs load once, and calls reload if recipes is still empty. load runs each section
 * loader in turn. Each loader clears its list, fetches page 1 and catches its own errors, so one
 * failing section does not stop the rest. Favorites arrive as StateFlows built from the favorite
 * manager's imported favorites and are then filtered by an id set.
 */
package com.gardenor.food.account.account

import account.loadMyFavorites
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Note
import com.gardenor.food.model.User
import com.gardenor.food.model.UserPhoto
import com.gardenor.food.store.AccountCommentsKey
import com.gardenor.food.store.AccountInfosKey
import com.gardenor.food.store.AccountNotesKey
import com.gardenor.food.store.AccountPublishedRecipesKey
import com.gardenor.food.store.FavoriteKey
import com.gardenor.food.store.UserPhotosKey
import app.favorite.FavoriteManager
import app.favorite.FavoritesState
import app.observable.create
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import account.lists.SubListStateViewModel
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.paging.PagedStore

class AccountViewModel(
    val favoriteManager: FavoriteManager,
    favorites: Store<FavoriteKey, List<LightRecipe>>,
    notes: PagedStore<AccountNotesKey, Note>,
    comments: PagedStore<AccountCommentsKey, Comment>,
    photos: PagedStore<UserPhotosKey, UserPhoto>,
    publishedRecipes: PagedStore<AccountPublishedRecipesKey, LightRecipe>,
    user: Store<AccountInfosKey, User>,
) : SubListStateViewModel() {
    /**
     * The stores are kept under new names because notes, comments, photos and publishedRecipes
     * name the UI lists below.
     */
    val favoritesFetcher = favorites
    val notesStore = notes
    val commentsStore = comments
    val photosStore = photos
    val publishedRecipesStore = publishedRecipes
    val userFetcher = user

    /**
     * Each list is refilled by its own loader and holds only the first page after a load.
     */
    val notes = SnapshotStateList<Note>()
    val comments = SnapshotStateList<Comment>()
    val publishedRecipes = SnapshotStateList<LightRecipe>()
    val photos = SnapshotStateList<UserPhoto>()
    /**
     * Stays null until loadMyUser succeeds, and a failed refresh keeps the previous user.
     */
    val userState = mutableStateOf<User?>(null)
    val recipes = SnapshotStateList<AbstractRecipe>()

    /**
     * SharingStarted.Eagerly starts collecting in viewModelScope at construction, so the value
     * reads Empty only until the first upstream emission.
     */
    val favoritesState: StateFlow<FavoritesState> = favoriteManager.importedFavorites
        .mapFavoritesState()
        .stateIn(viewModelScope, SharingStarted.Eagerly, FavoritesState.Empty)

    // Favorites without the recipes whose id is in the id set
    val favoritesVisibleState: StateFlow<FavoritesState> = combine(favoritesState, create()) { favorites, importedIds ->
        when (favorites) {
            is FavoritesState.Empty -> FavoritesState.Empty
            is FavoritesState.Recipes ->
                FavoritesState.Recipes(favorites.items.filterNot { importedIds.contains(it.id) })
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FavoritesState.Empty)

    /**
     * Each upstream value is cast to Recipes and emitted again as a new Recipes holding the same
     * items.
     */
    private class MappedFavoritesFlow(
        private val source: Flow<FavoritesState>,
    ) : Flow<FavoritesState.Recipes> {
        override suspend fun collect(collector: FlowCollector<FavoritesState.Recipes>) {
            source.collect { value: FavoritesState ->
                value as FavoritesState.Recipes
                collector.emit(FavoritesState.Recipes(value.items))
            }
        }
    }

    private fun Flow<FavoritesState>.mapFavoritesState(): Flow<FavoritesState.Recipes> =
        MappedFavoritesFlow(this)

    init {
        viewModelScope.launch {
            favoriteManager.startImport()
            load()
            // reload runs in its own coroutine, updating favorites and then running load again, so
            // this check adds at most one extra pass.
            if (recipes.isEmpty()) {
                reload()
            }
        }
    }

    /**
     * Sections load one after another. Each section loader catches its own exceptions, so this
     * catch mainly sees failures from loadMyFavorites, and such a failure skips every later
     * section. isLoading is cleared on both paths.
     */
    suspend fun load() {
        try {
            viewModelScope.loadMyFavorites(this@AccountViewModel)
            loadNotes()
            loadComments()
            loadPhotos()
            loadPublishedRecipes()
            loadMyUser()
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load account page"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            isEmpty = true
        }
        isLoading = false
    }

    suspend fun loadComments() {
        try {
            // Because the list is cleared before the fetch, a failed fetch leaves it empty rather
            // than stale.
            comments.clear()
            // Only page 1 is requested, and the false flag is passed unchanged to the paged store.
            val pageData = commentsStore.loadPage(AccountCommentsKey(1), false)
            comments.addAll(pageData.items.toList())
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load comments"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            // isEmpty is shared by every loader, so a failure in any one section sets it for the
            // whole page.
            isEmpty = true
        }
    }

    suspend fun loadMyUser() {
        try {
            // Store's fresh skips cached values and goes to the fetcher for AccountInfosKey(1) on
            // every call.
            val user = userFetcher.fresh(AccountInfosKey(1))
            userState.value = user
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load user information"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            isEmpty = true
        }
    }

    /**
     * Follows the same clear, fetch page 1 and refill steps as loadComments, using the notes
     * store.
     */
    suspend fun loadNotes() {
        try {
            notes.clear()
            val pageData = notesStore.loadPage(AccountNotesKey(1), false)
            notes.addAll(pageData.items.toList())
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load notes"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            isEmpty = true
        }
    }

    /**
     * Follows the same steps as loadComments, using the photos store.
     */
    suspend fun loadPhotos() {
        try {
            photos.clear()
            val pageData = photosStore.loadPage(UserPhotosKey(1), false)
            photos.addAll(pageData.items.toList())
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load photos"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            isEmpty = true
        }
    }

    /**
     * Follows the same steps as loadComments, using the published recipes store.
     */
    suspend fun loadPublishedRecipes() {
        try {
            publishedRecipes.clear()
            val pageData = publishedRecipesStore.loadPage(AccountPublishedRecipesKey(1), false)
            publishedRecipes.addAll(pageData.items.toList())
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load published recipes"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
            isEmpty = true
        }
    }

    /**
     * This function does not suspend: it returns at once and does its work in a new viewModelScope
     * coroutine, so overlapping calls can run together.
     */
    fun reload() {
        viewModelScope.launch {
            try {
                isRefreshing = true
                // The favorites update finishes before any section is reloaded.
                favoriteManager.updateFavorites()
                load()
            } catch (e: Exception) {
                logcat(LogPriority.WARN) {
                    val message = "Unable to reload account page"
                    if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                }
            } finally {
                // The finally block clears isRefreshing even when an exception escapes, so the
                // refresh indicator does not stay on.
                isRefreshing = false
            }
        }
    }
}
