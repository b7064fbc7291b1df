/*
 * Runs the app's favourites code end to end under Robolectric: FavoriteManager, the favourite DAO,
 * the list view models, the service list screen and the update worker, all from the app's Hilt
 * component. They talk to a local BackendServer whose BackendData holds the account. Before each
 * test, WorkManager runs synchronously, Firebase is set up, the server starts and user 1 logs in;
 * teardown stops the server and logs out. Tests clear local favourites, then either import the
 * account's favourites or toggle recipes one by one. View model output is collected on the main
 * dispatcher while the main looper is pumped.
 */
package com.gardenor.food.favorite

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.auth.AuthManager
import app.db.Favorite
import app.di.AppComponent
import app.di.HiltApplication
import app.favorite.FavoriteManager
import app.favorite.FavoritesState
import app.favorites.ContainedServiceFavoritesListViewModel
import app.list.base.ListContainer
import backend.BackendData
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.favorite.importing.FavoriteImportState
import com.gardenor.food.favorite.list.FavoriteListItem
import com.gardenor.food.favorite.list.FavoriteListViewModel
import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.RecipeService
import com.gardenor.food.favorite.list.service.ServiceFavoritesListActivity
import com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Shadows.shadowOf
import premium.PremiumAdHelper

/**
 * The favourites as the app wires them (its component's FavoriteManager, favourite DAO and
 * workers), for Camille signed in on the backend stand-in, whose account holds recipes 101 and 103.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The server reads and writes this object, so tests check what the account received by reading
     * it directly.
     */
    private val data = BackendData()
    private val backend = BackendServer(data)
    private lateinit var component: AppComponent
    private lateinit var manager: FavoriteManager
    private lateinit var authManager: AuthManager
    /**
     * A getter, so each read finds the current record for user 1 in data rather than one captured
     * when the test was built.
     */
    private val camille get() = data.users.first { it.id == 1L }

    @Before
    fun setUp() {
        // WorkManager is swapped for its test instance on a SynchronousExecutor, so work runs on
        // the calling thread. It keeps the app's own worker factory, so workers are still created
        // the way the app creates them.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor())
                .setWorkerFactory((app as Configuration.Provider).workManagerConfiguration.workerFactory).build()
        )
        // Firebase starts from its manifest provider, which Robolectric does not run.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.enki.Enki750g.firebaseinitprovider")
        // The port comes from the same backend_port resource the app uses.
        backend.start(app.resources.getInteger(R.integer.backend_port))
        component = (app as HiltApplication).generatedComponent() as AppComponent
        authManager = component.authManager.get()
        manager = component.favoriteManager.get()
        // Every test starts signed in; credentials() later reads what this login stored.
        launcher.offMain { authManager.loginWithEmail("camille@example.com", "tarte123") }
    }

    @After
    fun tearDown() {
        backend.stop()
        // The isInitialized check lets teardown still stop the server when setUp failed before the
        // auth manager was obtained.
        if (::authManager.isInitialized) launcher.offMain { authManager.logout() }
    }

    /**
     * Takes the first value of the credentials flow and asserts it is non-null, so a failed login
     * in setUp fails here.
     */
    private suspend fun credentials() = authManager.credentials.first()!!

    /**
     * Returns the recipe ids in the local favourite table as a set, so their order does not
     * matter.
     */
    private suspend fun localIds() = component.favoriteDao.get().getAllRecipeIds().toSet()

    /** The import's state is read on the main thread, as the screens do; waits a while for [state]. */
    private fun awaitImport(state: FavoriteImportState) {
        // Holds the latest status seen by the collector, which runs on Main.immediate and so
        // updates only while the main looper is idled below.
        var last: FavoriteImportState? = null
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch { manager.importProcessStatus.collect { last = it } }
        // Up to 200 rounds of 20 ms, so roughly four seconds at most. return@repeat ends only the
        // current round and skips its sleep; after the state is reached, the remaining rounds just
        // idle the looper.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (last == state) return@repeat
            Thread.sleep(20)
        }
        // Cancelling before the assertion stops the collector even when the assertion then fails.
        scope.cancel()
        assertEquals(state, last)
    }

    @Test
    fun toggleKeepsTheFavoriteOnTheDeviceAndTheAccount() = runBlocking {
        val gratin = LightRecipe(102, "Gratin dauphinois")
        // toggleFavorite returns the new favourite state: true when 102 is added, and the
        // account's set grows from 101 and 103 to include 102.
        assertEquals(Result.success(true), manager.toggleFavorite(gratin, credentials(), FavoriteSource.RECIPE, null))
        assertTrue(manager.observeFavorite(102).first())
        assertEquals(setOf(101L, 103L, 102L), camille.favorites)

        // The second toggle removes 102 and returns false. The different source and extra bundle
        // do not change the outcome.
        assertEquals(Result.success(false), manager.toggleFavorite(gratin, credentials(), FavoriteSource.FAVORITES, Bundle()))
        assertFalse(manager.observeFavorite(102).first())
        assertEquals(setOf(101L, 103L), camille.favorites)
    }

    @Test
    fun aToggleTheAccountRefusesRestoresTheFavorite() = runBlocking {
        // A local row for 101 with a fixed timestamp. The failing toggle below must leave this row
        // in place, timestamp included.
        val saved = Favorite(101, Instant.parse("2024-01-01T00:00:00Z"), false)
        component.favoriteDao.get().insertFavorite(saved)
        // User id 1 with a token the server does not accept, so both toggles below fail at the
        // account.
        val louisToken = UserCredentials(1, "token-louis")
        assertTrue(manager.toggleFavorite(LightRecipe(101, "Tarte aux pommes"), louisToken, null, null).isFailure)
        assertEquals(saved.timestamp, component.favoriteDao.get().getFavoriteByRecipeId(101)?.timestamp)
        // An add refused by the account leaves no row.
        assertTrue(manager.toggleFavorite(LightRecipe(104, "Quiche lorraine"), louisToken, null, null).isFailure)
        assertFalse(manager.observeFavorite(104).first())
    }

    @Test
    fun theImportBringsTheAccountsFavoritesAndTheListShowsThem() {
        // Clearing first means only the import fills the local table checked below.
        runBlocking { manager.clear() }
        runBlocking { manager.startImport() }
        awaitImport(FavoriteImportState.Succeeded)
        assertEquals(setOf(101L, 103L), runBlocking { localIds() })

        // The favourites tab: the banner row, then one section a service (favorite_categories_enabled);
        // no service has its own here, so both fall in "other". The view model works on the main
        // thread, which runs while the rows are awaited.
        val list = FavoriteListViewModel(app, manager, component.adsManager.get(), PremiumAdHelper(component.premiumManager.get()), listOf())
        var rows: List<ListContainer<*>> = emptyList()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch { list.items.collect { rows = it } }
        awaitMain { rows.any { it.content is FavoriteListItem.ServiceItem } }
        val other = rows.firstNotNullOf { it.content as? FavoriteListItem.ServiceItem }
        // Both imported recipes land in the section named by favorites_section_other, whose count
        // is 2.
        assertEquals(RecipeService.Some(app.getString(R.string.favorites_section_other)) to 2, other.service to other.count)
        // The section's row lists its recipes; a heart tapped hides the recipe while its removal runs.
        val section = ContainedServiceFavoritesListViewModel(list, other)
        var sectionRows: List<ListContainer<*>> = emptyList()
        scope.launch { section.items.collect { sectionRows = it } }
        awaitMain { sectionRows.serviceRecipeIds().size == 2 }
        assertEquals(setOf(101L, 103L), sectionRows.serviceRecipeIds().toSet())
        list.onClick(LightRecipe(101, "Tarte aux pommes"))
        // The rows are awaited until only 103 remains, after onClick on 101.
        awaitMain { sectionRows.serviceRecipeIds() == listOf(103L) }
        scope.cancel()
        assertEquals(listOf(103L), sectionRows.serviceRecipeIds())
    }

    @Test
    fun withoutCategoriesARecipeOpensWithTheListInItsShownOrder() = runBlocking {
        // The local table starts empty and the import is marked finished before the two toggles,
        // so the list holds just 103 and 102.
        manager.clear()
        manager.onImportFinished()
        manager.toggleFavorite(LightRecipe(103, "Mousse au chocolat"), credentials(), null, null)
        manager.toggleFavorite(LightRecipe(102, "Gratin dauphinois"), credentials(), null, null)
        // A phone whose favourites tab has no categories: one grid of recipes, by title.
        val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getBoolean(id: Int) = id != R.bool.favorite_categories_enabled && super.getBoolean(id)
        }
        val noCategories = object : ContextWrapper(app) { override fun getResources() = res }
        val list = FavoriteListViewModel(noCategories, manager, component.adsManager.get(), PremiumAdHelper(component.premiumManager.get()), listOf())
        var shown: List<Long> = emptyList()
        var opened: ItemInfo<AbstractRecipe>? = null
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch { list.items.collect { rows -> shown = rows.mapNotNull { (it.content as? FavoriteListItem.RecipeItem)?.recipe?.id } } }
        scope.launch { list.openRecipeEvents.collect { opened = it } }
        awaitMain { shown.size == 2 }
        // After onRemove on 103, the test waits for an open event. The event carries the whole
        // shown list in title order, 102 (Gratin) before 103 (Mousse).
        list.onRemove(LightRecipe(103, "Mousse au chocolat"))
        awaitMain { opened != null }
        scope.cancel()
        assertEquals(listOf(102L, 103L), shown)
        assertEquals(shown, (opened as ItemInfo.Multiple.Fixed.Keyed).loadedData.map { it.id })
    }

    /** Lets the main thread run until [done], a while at most. */
    private fun awaitMain(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aServicesListShowsItsFavoritesWithTheUnlistedServicesInOther() {
        runBlocking { manager.clear() }
        runBlocking { manager.startImport() }
        awaitImport(FavoriteImportState.Succeeded)

        // No service has its own section here, so every favourite falls in the "other" one.
        fun serviceList(service: RecipeService) = ServiceFavoritesListViewModel(app, manager, component.adsManager.get(),
            PremiumAdHelper(component.premiumManager.get()), SavedStateHandle(mapOf("service" to service)), listOf())
        val other = serviceList(RecipeService.Some(app.getString(R.string.favorites_section_other)))
        val desserts = serviceList(RecipeService.Some("Desserts"))
        var otherRows: List<ListContainer<*>> = emptyList()
        var dessertRows: List<ListContainer<*>> = emptyList()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch { other.items.collect { otherRows = it } }
        scope.launch { desserts.items.collect { dessertRows = it } }
        // The desserts list is awaited until its padding row appears, which shows it has loaded,
        // yet it holds no recipe rows.
        awaitMain { otherRows.serviceRecipeIds().size == 2 && dessertRows.any { it.type == R.id.el_padding_view_type } }
        scope.cancel()
        assertEquals(setOf(101L, 103L), otherRows.serviceRecipeIds().toSet())
        assertTrue(dessertRows.serviceRecipeIds().isEmpty())
    }

    @Test
    fun aServicesListHasFavoritesOnlyWhenItListsSome() = runBlocking {
        manager.clear()
        manager.toggleFavorite(LightRecipe(103, "Mousse au chocolat"), credentials(), null, null)
        fun serviceList(service: RecipeService) = ServiceFavoritesListViewModel(app, manager, component.adsManager.get(),
            PremiumAdHelper(component.premiumManager.get()), SavedStateHandle(mapOf("service" to service)), listOf())
        val other = serviceList(RecipeService.Some(app.getString(R.string.favorites_section_other)))
        val desserts = serviceList(RecipeService.Some("Desserts"))
        // Both view models must reach FavoritesState.Recipes before hasFavorites is read. Only the
        // other list, which holds 103, reports favourites.
        awaitMain { other.state.value is FavoritesState.Recipes && desserts.state.value is FavoritesState.Recipes }
        assertTrue(other.hasFavorites.value)
        assertFalse(desserts.hasFavorites.value)
    }

    @Test
    fun theOtherRecipesScreenListsTheFavoritesAndAHeartTakesOneOut() {
        runBlocking { manager.clear() }
        runBlocking { manager.startImport() }
        awaitImport(FavoriteImportState.Succeeded)
        // Opened as the favourites list opens a section's screen: the service in the "service" extra.
        val intent = Intent(app, ServiceFavoritesListActivity::class.java)
            .putExtras(bundleOf("service" to RecipeService.Some(app.getString(R.string.favorites_section_other))))
        // setup() takes the activity through create, start and resume, so its list loads into
        // views attached to the window's decor view.
        val root = Robolectric.buildActivity(ServiceFavoritesListActivity::class.java, intent).setup().get().window.decorView
        // Walks the whole view tree and keeps the shown recipe_favorite views, one per listed
        // recipe.
        fun hearts(view: View): List<View> = if (view is ViewGroup) (0 until view.childCount).flatMap { hearts(view.getChildAt(it)) }
            else listOf(view).filter { it.id == R.id.recipe_favorite && it.isShown }
        awaitMain { hearts(root).size == 2 }
        // The loaded list ends with its padding row, which shows no loading spinner.
        fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf()
        // The first RecyclerView in the tree is the favourites list.
        val list = views(root).filterIsInstance<RecyclerView>().first()
        assertEquals(R.id.el_padding_view_type, list.adapter!!.getItemViewType(list.adapter!!.itemCount - 1))
        assertTrue(views(root).none { it is ProgressBar && it.isShown })
        // Tapping the first heart removes that recipe from the screen and from the account, which
        // then holds one favourite.
        hearts(root).first().performClick()
        awaitMain { hearts(root).size == 1 }
        assertEquals(1, hearts(root).size)
        assertEquals(1, camille.favorites.size)
    }

    /**
     * Keeps only rows whose content is a recipe and returns their ids in row order, so banner,
     * section and padding rows drop out.
     */
    private fun List<ListContainer<*>>.serviceRecipeIds() = mapNotNull { (it.content as? AbstractRecipe)?.id }

    @Test
    fun theSearchWithinTheFavoritesKeepsTheMatchingTitles() = runBlocking {
        manager.clear()
        manager.toggleFavorite(LightRecipe(103, "Mousse au chocolat"), credentials(), null, null)
        manager.toggleFavorite(LightRecipe(102, "Gratin dauphinois"), credentials(), null, null)

        // An empty SavedStateHandle. The search is driven directly through the coroutine methods
        // rather than through a screen.
        val results = FavoriteResultsListViewModel(app, component.adsManager.get(), PremiumAdHelper(component.premiumManager.get()), manager, SavedStateHandle())
        // Matching ignores case: CHOCO keeps only Mousse au chocolat, 103, and the mode becomes
        // FILTER_LIST.
        results.searchQueryChangedCoroutine("CHOCO", true)
        assertEquals(listOf(103L), results.pagedItems.value.map { it.id })
        assertEquals(FavoriteResultsListViewModel.ResultsMode.FILTER_LIST, results.resultsMode.value)

        // Cancelling the search leaves no paged results.
        results.searchCanceledCoroutine()
        assertTrue(results.pagedItems.value.isEmpty())
    }

    @Test
    fun anUpdateFollowsTheAccount() = runBlocking {
        val dao = component.favoriteDao.get()
        manager.clear()
        manager.onImportFinished()
        manager.toggleFavorite(LightRecipe(104, "Quiche lorraine"), credentials(), null, null)
        // Removed on another device: the account keeps 101 and 103 only.
        camille.favorites.remove(104L)
        // The worker comes from the app's worker factory and runs once through doWork. A success
        // result, with local ids equal to 101 and 103, shows the update both dropped 104 and added
        // the account's other favourites.
        val worker = TestListenableWorkerBuilder<com.gardenor.food.favorite.UpdateFavoritesWorker>(app)
            .setWorkerFactory((app as Configuration.Provider).workManagerConfiguration.workerFactory).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals(setOf(101L, 103L), dao.getAllRecipeIds().toSet())
    }
}
