/*
 * Exposes the fullscreen controller as a lifecycle observer whose callbacks all do nothing; on the
 * ExoPlayer path, ExoPlayerLifecycleObserver toggles the orientation listener and reapplies
 * fullscreen through this handler instead.
 */
package com.gardenor.core.player.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.orientation.FullscreenController

class ExoPlayerFullScreenHandler(
    activity: FragmentActivity,
    fullscreenContainerId: Int
): FullscreenController(activity, fullscreenContainerId), DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }
}
