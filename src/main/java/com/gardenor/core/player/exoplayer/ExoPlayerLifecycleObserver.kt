package com.gardenor.core.player.exoplayer

import android.opengl.GLSurfaceView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.player2.AdErrorHandler
import app.player2.AdEventHandler
import app.player2.AdsLoadedHandler
import app.player2.ExoPlayerInterface
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.gardenor.core.player.base.ExoPlayerFullScreenHandler

/**
 * Builds the ad-enabled player on create, follows pause and resume for surface and orientation,
 * and releases ads on destroy.
 */
class ExoPlayerLifecycleObserver(
    val playerView: StyledPlayerView,
    val adsConfig: ExoPlayerInterface,
    val fullScreenHandler: ExoPlayerFullScreenHandler
): DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        val adsConfig = adsConfig
        val imaSdkFactory = ImaSdkFactory.getInstance()
        val imaSdkSettings = imaSdkFactory.createImaSdkSettings()
        imaSdkSettings.setLanguage(adsConfig.contentUrl)
        val playerView = adsConfig.playerView
        // Create an AdsLoader.
        val context = playerView.context.applicationContext
        adsConfig.adsLoader = sd.b_2(
            context,
            sd.c_2.a_2(
                10000L, 10000,
                -1,
                true,
                true,
                -1,
                AdErrorHandler(adsConfig),
                AdEventHandler(adsConfig),
                imaSdkSettings,
            ),
            sd.b_2.a_2()
        )
        // The listener is attached only when both nested references are non-null; otherwise
        // nothing is added.
        adsConfig.adsLoader.m?.o?.addAdsLoadedListener(AdsLoadedHandler())

        val imaFactory = jf.q_2.a_2(playerView.context)
        val compositeSource = td.f_2()
        val companionAdSlot = ne.l_2(imaFactory, compositeSource)
        companionAdSlot.c = md.j0_2(adsConfig)
        companionAdSlot.d = playerView

        val context2 = playerView.context
        val mediaSourceFactory = md.x_2(context2)
        bh.z_2.p(!mediaSourceFactory.s)
        mediaSourceFactory.d = md.r(companionAdSlot)
        bh.z_2.p(!mediaSourceFactory.s)
        // s becomes true only after both checks on !s and is never cleared here.
        mediaSourceFactory.s = true
        val p = md.k0_2(mediaSourceFactory)
        // The player is attached to the view before the ad loader receives it.
        playerView.setPlayer(p)

        // As soon as the ad loader has been instantiated, do the following...
        adsConfig.adsLoader.g(p)
        p.s()
    }

    /**
     * GLSurfaceView must be told when the host pauses and resumes.
     */
    override fun onResume(owner: LifecycleOwner) {
        (playerView.videoSurfaceView as? GLSurfaceView)?.onResume()

        if (fullScreenHandler.fullscreen) {
            fullScreenHandler.setFullscreen(true)
        }
        if (fullScreenHandler.orientationListener.canDetectOrientation()) {
            fullScreenHandler.orientationListener.enable()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        (playerView.videoSurfaceView as? GLSurfaceView)?.onPause()

        fullScreenHandler.orientationListener.disable()

        adsConfig.pause()
    }

    /**
     * Repeats the surface pause on stop; it resumes only in onResume.
     */
    override fun onStop(owner: LifecycleOwner) {
        (playerView.videoSurfaceView as? GLSurfaceView)?.onPause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fullScreenHandler.orientationListener.disable()

        adsConfig.releaseAds()
        // Detaches itself so the destroyed owner keeps no reference to this observer.
        owner.lifecycle.removeObserver(this)
    }
}
