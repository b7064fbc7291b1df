/*
 * Hosts a web-based Dailymotion player in the shared player fragment, building a WebPlayerView and
 * wrapping it as the player controller. Two observers on the fragment lifecycle keep things
 * aligned: the fullscreen handler reapplies the flag that setFullscreen copies into it, and the
 * inner LifecycleObserver forwards resume, pause and release to the web view while recording the
 * latest state. The resumed and wasPaused flags, set by the show, hide, dismiss, resume and
 * pause-click callbacks, decide whether moveViewToContainer restarts playback after a move.
 */
package com.gardenor.core.player.dailymotion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import app.player2.PlayerFragment
import app.player2.PlayerController
import app.player2.PlayerWebView
import webplayer.WebPlayerView
import com.gardenor.core.player.base.DailymotionFullScreenHandler
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView

class DailymotionPlayerFragment : PlayerFragment() {
    /**
     * Set in createPlayerInterface; setFullscreen reads it, so fullscreen cannot be applied before
     * the player interface exists.
     */
    lateinit var fullScreenHandler: DailymotionFullScreenHandler
    lateinit var lifecycleObserver: LifecycleObserver
    /**
     * Null until the first video resume or pause click; onVideoResumed sets it to true and
     * onPauseClicked sets it to false.
     */
    var wasPaused: Boolean? = null
    /**
     * True only while the player is shown; hiding or dismissing clears it.
     */
    var resumed = false

    /**
     * Casts on each access, relying on createPlayerInterface always returning a PlayerWebView.
     */
    val player: WebPlayerView
        get() = (playerInterface as PlayerWebView).webView

    override fun createPlayerInterface(inflater: LayoutInflater, container: ViewGroup?): PlayerController {
        val fullScreenHandler = DailymotionFullScreenHandler(requireActivity(), config.mode)
        lifecycle.addObserver(fullScreenHandler)
        this.fullScreenHandler = fullScreenHandler

        lifecycleObserver = LifecycleObserver()
        lifecycle.addObserver(lifecycleObserver)

        val webView = createPlayerView(requireContext(), container)
        return object : PlayerWebView(webView) {
            override fun createWebView(player: WebPlayerView, container: ViewGroup?): WebPlayerView {
                return createPlayerView(player.context, container)
            }
        }
    }

    override fun createPlayerView(): View = player

    override fun mapMode(mode: String): String? = null

    /**
     * Example: with resumed false, wasPaused null and the video not paused, the check yields true
     * through !videoPaused, so a player that is not hidden and is moved into any container other
     * than "hidden" resumes if the move succeeded or it came from a hidden parent.
     */
    override fun moveViewToContainer(container: String): Boolean {
        // Resume playback after the move if the video was playing before it
        val notPausedEnough = (resumed || (wasPaused ?: !player.videoPaused)) &&
                !player.hidden
        val oldContainer = binding.root.parent as? PlayerContainerView
        // The view checked is the enclosing PlayerBarView when there is one, else the container
        // itself; if it is not visible, the player counts as hidden, which also allows resuming
        // when the move reports failure.
        val oldParent = oldContainer?.parent as? PlayerBarView ?: oldContainer
        val wasHidden = oldParent != null && oldParent.visibility != View.VISIBLE
        val success = super.moveViewToContainer(container)
        if (container != "hidden" && notPausedEnough && (success || wasHidden)) {
            playerInterface.resume()
        }
        return success
    }

    override fun applyFullscreen(fullscreen: Boolean) {
        // make sure setFullscreen is still called
        super.applyFullscreen(fullscreen)
        setFullscreen(fullscreen)
    }

    override fun setFullscreen(fullscreen: Boolean) {
        super.setFullscreen(fullscreen)
        // Copying the flag lets the handler reapply fullscreen on its next onResume.
        fullScreenHandler.fullscreen = fullscreen
    }

    override fun onPlayerDismissed() {
        super.onPlayerDismissed()
        resumed = false
    }

    override fun onVideoResumed() {
        super.onVideoResumed()
        wasPaused = true

        // Pause playback that started while the fragment is not visible
        val lifecycleObserver: LifecycleObserver = lifecycleObserver
        // A null lastState counts as below STARTED. After ON_PAUSE lastState is STARTED, so
        // nothing is sent; after ON_STOP it is CREATED, and with paused true the web view receives
        // "pause".
        if (
            (lifecycleObserver.lastState?.let { it < Lifecycle.State.STARTED } ?: true) &&
            lifecycleObserver.paused
        ) {
            player.sendCommand("pause")
        }
    }

    /**
     * Implements both observer interfaces, so the lifecycle delivers the typed callbacks as well
     * as onStateChanged for each event.
     */
    inner class LifecycleObserver: DefaultLifecycleObserver, LifecycleEventObserver {
        var paused = false
        var lastState: Lifecycle.State? = null

        override fun onResume(owner: LifecycleOwner) {
            paused = false
            player.onResume()
        }

        override fun onPause(owner: LifecycleOwner) {
            paused = true
            player.onPause()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            player.release()
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            lastState = event.targetState
        }
    }

    override fun onAdStarted() {

    }

    override fun onPlayerShown() {
        super.onPlayerShown()
        resumed = true
    }

    override fun onPlayerHidden() {
        super.onPlayerHidden()
        resumed = false
    }

    override fun onPauseClicked() {
        super.onPauseClicked()
        wasPaused = false
    }

    override fun allowsBackPress(): Boolean {
        return false
    }

    companion object {
        fun createPlayerView(context: Context, container: ViewGroup?): WebPlayerView {
            val webView = WebPlayerView(context)
            // Inside a ConstraintLayout the view also pins its top to the parent's top; any other
            // container gets plain match-parent params.
            webView.layoutParams = if (container is ConstraintLayout) {
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                ).also { it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID }
            } else {
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            return webView
        }
    }
}
