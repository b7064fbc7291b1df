/*
 * Builds and tears down an ExoPlayer with IMA ad insertion around a lifecycle. Creation wires an
 * ads loader, a media source factory that inserts its ads and a prepared player. Later callbacks
 * pause and resume the GL surface, drive orientation listening and fullscreen through the handler,
 * pause ads, and finally release them.
 */
package com.gardenor.core.player.exoplayer

import android.opengl.GLSurfaceView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.player2.AdErrorHandler
import app.player2.AdEventHandler
import app.player2.AdsLoadedHandler
import app.player2.ExoPlayerInterface
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.gardenor.core.player.base.ExoPlayerFullScreenHandler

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
        // The player and the ads loader use the player view held by adsConfig, while the surface
        // and fullscreen callbacks use the constructor's playerView.
        val playerView = adsConfig.playerView
        // Create an AdsLoader.
        val context = playerView.context.applicationContext
        // Built with the application context rather than the view's; VAST responses time out after
        // 10000 ms (10 seconds), and ad errors and events go to handlers that wrap adsConfig.
        adsConfig.adsLoader = ImaAdsLoader.Builder(context)
            .setVastLoadTimeoutMs(10000)
            .setAdErrorListener(AdErrorHandler(adsConfig))
            .setAdEventListener(AdEventHandler(adsConfig))
            .setImaSdkSettings(imaSdkSettings)
            .build()
        // The listener is attached only once IMA's own loader exists; otherwise nothing is added.
        adsConfig.adsLoader.adsLoader?.addAdsLoadedListener(AdsLoadedHandler())

        val dataSourceFactory = DefaultDataSource.Factory(playerView.context)
        // The lambda reads adsConfig.adsLoader when ads are needed, and playerView serves as the
        // ad view provider.
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory, DefaultExtractorsFactory())
            .setLocalAdInsertionComponents({ adsConfig.adsLoader }, playerView)
        val p = ExoPlayer.Builder(playerView.context)
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
        playerView.player = p

        // As soon as the ad loader has been instantiated, do the following...
        adsConfig.adsLoader.setPlayer(p)
        // prepare runs only after the ads loader has the player, so ad insertion is set up before
        // media preparation starts.
        p.prepare()
    }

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

    override fun onStop(owner: LifecycleOwner) {
        (playerView.videoSurfaceView as? GLSurfaceView)?.onPause()
    }

    /**
     * Teardown disables orientation listening as onPause does, releases the ads and unregisters,
     * so no later event reaches this observer.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        fullScreenHandler.orientationListener.disable()

        adsConfig.releaseAds()
        owner.lifecycle.removeObserver(this)
    }
}
