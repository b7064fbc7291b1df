/*
 * Pending (moves into src/test/java when FavoriteManager and the workers come in). Ran green in the
 * favorites worktree against the backend stand-in, with temporary stand-ins for what had not landed:
 * app.db.dao.RecipeDao as a Kotlin abstract class with FavoriteDao's suspend members (MemoryDao below
 * implements those in use), app.auth.AuthManager(credentials: MutableStateFlow<UserCredentials?>)
 * (credentials, isLoggedIn), Recipe(id)/LightRecipe(id), FavoriteAndRecipe(favorite, recipe). When
 * they land: MemoryDao overrides the rest of RecipeDao's members (or the test takes the in-memory
 * Database's favoriteDao()), AuthManager is signed in on the backend as camille, and the recipe
 * store's fetcher builds real recipes.
 */
package app.favorite

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import api.FavoritesService
import app.api.CallAdapterFactories
import app.api.ConverterFactory
import app.auth.AuthManager
import app.db.Favorite
import app.db.dao.FavoriteAndRecipe
import app.db.dao.RecipeDao
import backend.BackendServer
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.enki.Enki750g.R
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Recipe
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()
    private val camille = UserCredentials(1, "token-camille")
    private val credentials = MutableStateFlow<UserCredentials?>(camille)
    private val storage = PreferenceFavoriteStorage(context)
    private val dao = MemoryDao()
    private val api: FavoritesService by lazy {
        Retrofit.Builder().baseUrl(context.getString(R.string.api_host)).client(OkHttpClient())
            .addCallAdapterFactory(CallAdapterFactories.DEFAULT)
            .addConverterFactory(ConverterFactory(Json { ignoreUnknownKeys = true }))
            .build().create(FavoritesService::class.java)
    }
    private var now = Instant.parse("2024-05-02T10:00:00Z")
    private val clock = object : Clock() {
        override fun getZone() = ZoneOffset.UTC
        override fun withZone(zone: java.time.ZoneId?) = this
        override fun instant() = now
    }
    private val recipeStore = StoreBuilder.from(Fetcher.of { id: Long -> Recipe(id) }).build()
    private val manager by lazy {
        FavoriteManager(context, storage, AuthManager(credentials), api, Json, dao, recipeStore, clock,
            ProcessLifecycleOwner.get().lifecycleScope)
    }

    @Before
    fun setUp() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        backend.start(context.resources.getInteger(R.integer.backend_port))
        storage.sync()
    }

    @After
    fun tearDown() = backend.stop()

    private fun serverIds() = runBlocking { api.getFavoriteIds(camille.id, camille.token).items.toList() }

    @Test
    fun toggleAddsThenRemovesOnTheDeviceAndTheAccount() = runBlocking {
        assertEquals(Result.success(true), manager.toggleFavorite(LightRecipe(102), camille, null, null))
        assertTrue(dao.isFavorite(102))
        assertEquals(listOf(101L, 103L, 102L), serverIds())

        assertEquals(Result.success(false), manager.toggleFavorite(Recipe(102), camille, null, null))
        assertFalse(dao.isFavorite(102))
        assertEquals(listOf(101L, 103L), serverIds())
    }

    @Test
    fun aRefusedToggleRestoresTheFavorite() = runBlocking {
        val saved = Favorite(101, Instant.parse("2024-01-01T00:00:00Z"), false)
        dao.insertFavorite(saved)
        val result = manager.toggleFavorite(Recipe(101), UserCredentials(1, "token-louis"), null, null)
        assertTrue(result.isFailure)
        assertEquals(saved.timestamp, dao.getFavoriteByRecipeId(101)?.timestamp)
        // An add refused by the account leaves no row.
        assertTrue(manager.toggleFavorite(Recipe(104), UserCredentials(1, "token-louis"), null, null).isFailure)
        assertFalse(dao.isFavorite(104))
    }

    private fun updateWorks() = WorkManager.getInstance(context).getWorkInfosForUniqueWork("updateFavorite").get()

    @Test
    fun anUpdateIsQueuedOnceADayAfterTheImport() = runBlocking {
        manager.updateFavorites()
        assertTrue("no update before the first import", updateWorks().isEmpty())

        storage.addFavorite()
        manager.updateFavorites()
        assertEquals(1, updateWorks().size)
        now = now.plus(Duration.ofHours(23))
        manager.updateFavorites()
        assertEquals(1, updateWorks().size)
    }

    @Test
    fun clearForgetsTheFavoritesAndTheImport() = runBlocking {
        dao.insertFavorite(Favorite(101, now, false))
        storage.addFavorite()
        manager.clear()
        assertFalse(dao.isFavorite(101))
        assertFalse(storage.getFavorites())
    }

    /** The access flows run off the main thread: waits a while for [shortcuts]. */
    private fun assertShortcuts(shortcuts: List<String>) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id } == shortcuts) return
            Thread.sleep(20)
        }
        assertEquals(shortcuts, ShortcutManagerCompat.getDynamicShortcuts(context).map { it.id })
    }

    @Test
    fun theFavoritesShortcutFollowsAccess() = runBlocking {
        manager
        storage.addFavorite()
        assertShortcuts(listOf("favorites"))
        credentials.value = null
        assertShortcuts(emptyList())
    }

    class MemoryDao : RecipeDao() {
        val rows = MutableStateFlow<Map<Long, Favorite>>(emptyMap())
        fun isFavorite(id: Long) = id in rows.value
        override suspend fun insertFavorite(favorite: Favorite) { rows.value += favorite.recipeId to favorite }
        override suspend fun deleteFavorite(recipeId: Long) { rows.value -= recipeId }
        override suspend fun deleteAll() { rows.value = emptyMap() }
        override suspend fun deleteFavorites(ids: LongArray) { rows.value -= ids.toList() }
        override suspend fun getAllRecipeIds() = rows.value.keys.toList()
        override suspend fun getFavoriteByRecipeId(recipeId: Long) = rows.value[recipeId]
        override suspend fun filterFavoriteIds(recipeIds: LongArray) = recipeIds.filter { it in rows.value }.toLongArray()
        override suspend fun getOrphanFavoriteIds() = emptyList<Long>()
        override fun getFavoritesFlow() = rows.map { it.values.map { f -> FavoriteAndRecipe(f, Recipe(f.recipeId)) } }
        override fun isFavoriteFlow(recipeId: Long) = rows.map { recipeId in it }
    }
}
