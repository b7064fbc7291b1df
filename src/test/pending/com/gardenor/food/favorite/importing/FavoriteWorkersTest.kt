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
package com.gardenor.food.favorite.importing

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import api.FavoritesService
import app.api.CallAdapterFactories
import app.api.ConverterFactory
import app.auth.AuthManager
import app.favorite.FavoriteManager
import app.favorite.FavoriteManagerTest.MemoryDao
import app.favorite.PreferenceFavoriteStorage
import backend.BackendServer
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.StoreBuilder
import com.enki.Enki750g.R
import com.gardenor.food.auth.UserCredentials
import com.gardenor.food.favorite.UpdateFavoritesWorker
import com.gardenor.food.model.Recipe
import java.time.Clock
import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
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
class FavoriteWorkersTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer()
    private val authManager = AuthManager(MutableStateFlow(UserCredentials(1, "token-camille")))
    private val storage = PreferenceFavoriteStorage(context)
    private val dao = MemoryDao()
    private val api = Retrofit.Builder().baseUrl(context.getString(R.string.api_host)).client(OkHttpClient())
        .addCallAdapterFactory(CallAdapterFactories.DEFAULT)
        .addConverterFactory(ConverterFactory(Json { ignoreUnknownKeys = true }))
        .build().create(FavoritesService::class.java)
    /** Recipe 103 can't be had when [missing103]. */
    private var missing103 = false
    private val recipeStore = StoreBuilder.from(Fetcher.of { id: Long ->
        if (id == 103L && missing103) error("no recipe") else Recipe(id)
    }).build()
    private val manager by lazy {
        FavoriteManager(context, storage, authManager, api, Json, dao, recipeStore, Clock.systemUTC(),
            ProcessLifecycleOwner.get().lifecycleScope)
    }

    /** Builds the favourite workers as the app's worker factories do. */
    private val factory = object : WorkerFactory() {
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
            when (workerClassName) {
                FavoriteImportWorker::class.java.name ->
                    FavoriteImportWorker(appContext, workerParameters, dao, api, recipeStore, authManager, manager)
                UpdateFavoritesWorker::class.java.name ->
                    UpdateFavoritesWorker(appContext, workerParameters, api, dao, storage, recipeStore, authManager, Clock.systemUTC())
                else -> null
            }
    }

    @Before
    fun setUp() = runBlocking {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build()
        )
        backend.start(context.resources.getInteger(R.integer.backend_port))
        storage.sync()
    }

    @After
    fun tearDown() = backend.stop()

    /** The import's state is read on the main thread, as the screens do; waits a while for [state]. */
    private fun awaitState(state: FavoriteImportState) {
        var last: FavoriteImportState? = null
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch { manager.importProcessStatus.collect { last = it } }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (last == state) return@repeat
            Thread.sleep(20)
        }
        scope.cancel()
        assertEquals(state, last)
    }

    @Test
    fun startImportBringsTheAccountsFavoritesIn() {
        runBlocking { manager.startImport() }
        awaitState(FavoriteImportState.Succeeded)
        assertEquals(setOf(101L, 103L), dao.rows.value.keys)
        assertTrue(runBlocking { storage.getFavorites() })
    }

    @Test
    fun aFailedImportIsPausedWhereItStopped() {
        missing103 = true
        val worker = TestListenableWorkerBuilder<FavoriteImportWorker>(context).setWorkerFactory(factory).build()
        val result = runBlocking { worker.doWork() } as ListenableWorker.Result.Failure
        assertEquals(
            FavoriteImportState.Paused(FavoriteImportState.Running.Downloading(1, 2)),
            FavoriteImportState.Paused(result.outputData)
        )
        assertEquals(setOf(101L), dao.rows.value.keys)

        // Started again, it goes on from there.
        missing103 = false
        runBlocking { manager.startImport() }
        awaitState(FavoriteImportState.Succeeded)
        assertEquals(setOf(101L, 103L), dao.rows.value.keys)
    }

    @Test
    fun anUpdateFollowsTheAccount() = runBlocking {
        storage.addFavorite()
        dao.insertFavorite(app.db.Favorite(101, Instant.now(), false))
        dao.insertFavorite(app.db.Favorite(104, Instant.now(), false))
        val worker = TestListenableWorkerBuilder<UpdateFavoritesWorker>(context).setWorkerFactory(factory).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals(setOf(101L, 103L), dao.rows.value.keys)
    }
}
