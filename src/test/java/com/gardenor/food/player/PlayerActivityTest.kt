package com.gardenor.food.player

import android.app.Application
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.player3.ExoPlayerFragment
import backend.BackendServer
import com.enki.Enki750g.R
import com.gardenor.core.player.dailymotion.DailymotionPlayerFragment
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.Video
import com.gardenor.food.player.PlayerActivity.Companion.newIntent
import com.gardenor.food.tagging.source.RecipeSource
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The video screen as the video list and deep links open it (PlayerActivity.newIntent): the player
 * that fits the recipe's video, the video handed to it once the player is ready, and the screen
 * closing on a recipe without a video.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer()

    @Before
    fun start() {
        launcher.bindManifestServices(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        // Android creates the manifest's providers (App Startup, Firebase) at process start.
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        info.providers.orEmpty().sortedByDescending(ProviderInfo::initOrder).forEach { provider ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(provider.name) as Class<android.content.ContentProvider>).create(provider)
        }
        backend.start(app.resources.getInteger(R.integer.backend_port))
    }

    @After
    fun stop() = backend.stop()

    private fun open(info: ItemInfo.Single<*>): PlayerActivity =
        Robolectric.buildActivity(PlayerActivity::class.java, app.newIntent("recipe", info, "Videos")).setup().get()

    @Test
    fun playsTheRecipeVideoInTheFittingPlayer() {
        val recipe = Recipe(101, "Tarte aux pommes", canChangePortion = false, video = Video(9, dailymotionId = "x8tarte", title = "La tarte"))
        val activity = open(ItemInfo.Single.Item(recipe, RecipeSource.VIDEOS, null))
        waitFor { activity.playerFragment?.currentVideo != null }
        val fragment = activity.playerFragment as DailymotionPlayerFragment
        assertEquals("La tarte", fragment.currentVideo!!.title)
        // The page's player starts: the screen stops showing its progress.
        assertTrue(activity.viewModel.loading.value)
        fragment.player.dispatchMessage("event=apiready")
        fragment.player.dispatchMessage("event=play")
        waitFor { !activity.viewModel.loading.value }

        val native = Recipe(104, "Quiche lorraine", canChangePortion = false, video = Video(10, url = "http://127.0.0.1:1/quiche.mp4"))
        val second = open(ItemInfo.Single.Item(native, RecipeSource.VIDEOS, null))
        waitFor { second.playerFragment?.currentVideo != null }
        assertTrue(second.playerFragment is ExoPlayerFragment)
    }

    @Test
    fun closesOnARecipeWithoutVideo() {
        // Opened by id: the recipe comes from the backend, which has no video for it.
        val activity = open(ItemInfo.Single.Id<Recipe>(102, RecipeSource.VIDEOS, null))
        waitFor { activity.isFinishing }
        assertFalse(activity.playerFragment?.currentVideo != null)
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }
}
