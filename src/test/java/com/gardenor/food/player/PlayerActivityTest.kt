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
 * that fits the recipe's video, the video handed to it once the player is ready, its title and
 * controls with which the user starts it, and the screen closing on a recipe without a video.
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
        // Opened by id, as the deep link opens it: the recipe and its video come from the backend.
        val activity = open(ItemInfo.Single.Id<Recipe>(101, RecipeSource.VIDEOS, null))
        waitFor { activity.playerFragment?.currentVideo != null }
        val fragment = activity.playerFragment as DailymotionPlayerFragment
        assertEquals("x8tarte", fragment.currentVideo!!.sources!!.single().urlSource)
        // The page's player starts: the screen stops showing its progress.
        assertTrue(activity.viewModel.loading.value)
        fragment.player.dispatchMessage("event=apiready")
        fragment.player.dispatchMessage("event=play")
        waitFor { !activity.viewModel.loading.value }

        // The other video is a file that the backend serves, played by ExoPlayer.
        val second = open(ItemInfo.Single.Id<Recipe>(104, RecipeSource.VIDEOS, null))
        waitFor { second.playerFragment?.currentVideo != null }
        assertTrue(second.playerFragment is ExoPlayerFragment)
        assertEquals("http://127.0.0.1:${app.resources.getInteger(R.integer.backend_port)}/videos/104.mp4", second.playerFragment!!.currentVideo!!.sources!!.single().urlSource)
        // It waits for the user: the title and controls show, and the controls' play button starts it.
        val binding = second.playerFragment!!.binding
        assertTrue(binding.titleText.isShown && binding.controls.root.isShown && second.viewModel.loading.value)
        binding.controls.playPauseImage.performClick()
        waitFor { !second.viewModel.loading.value && second.playerFragment!!.playerInterface.isPlaying() }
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
