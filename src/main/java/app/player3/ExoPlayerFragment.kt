/*
 * Builds an ExoPlayer-based player fragment on top of PlayerFragment. createPlayerInterface
 * inflates the binding, stores the player view and full-screen handler, and registers a lifecycle
 * observer that shares both with the returned interface. setFullscreen, onDedicatedChanged and
 * createPlayerView read those lateinit fields, so they throw if called before
 * createPlayerInterface has run.
 */
package app.player3

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.gardenor.core.player.base.ExoPlayerFullScreenHandler
import com.gardenor.core.player.exoplayer.ExoPlayerLifecycleObserver

import app.player2.PlayerFragment
import app.player2.PlayerController
import app.player2.ExoPlayerInterface
import app.binding2.ExoplayerViewBinding

class ExoPlayerFragment : PlayerFragment() {

    lateinit var playerView: StyledPlayerView
    lateinit var fullScreenHandler: ExoPlayerFullScreenHandler

    override fun setFullscreen(fullscreen: Boolean) {
        super.setFullscreen(fullscreen)
        fullScreenHandler.fullscreen = fullscreen
    }

    override fun createPlayerInterface(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): PlayerController {
        // The handler is built from the hosting activity and config.mode, and requireActivity
        // throws if the fragment is not attached.
        fullScreenHandler = ExoPlayerFullScreenHandler(requireActivity(), config.mode)
        val binding: ExoplayerViewBinding = ExoplayerViewBinding.inflate(inflater, container, false)
        playerView = binding.playerView
        // Falls back to "en" when there is no context or no locale language.
        val playerInterface = ExoPlayerInterface(playerView, getLanguage() ?: "en")
        lifecycle.addObserver(ExoPlayerLifecycleObserver(playerView, playerInterface, fullScreenHandler))
        return playerInterface
    }

    // Language of the current configuration's primary locale, if any
    private fun getLanguage(): String? =
        if (Build.VERSION.SDK_INT >= 24) {
            context?.resources?.configuration?.locales?.get(0)?.language
        } else {
            @Suppress("DEPRECATION")
            context?.resources?.configuration?.locale?.language
        }

    /**
     * Dedicated mode only toggles auto-rotation and leaves the full-screen flag unchanged.
     */
    override fun onDedicatedChanged(dedicated: Boolean) {
        fullScreenHandler.autoRotateEnabled = dedicated
    }

    override fun createPlayerView(): View {
        return playerView
    }

}
