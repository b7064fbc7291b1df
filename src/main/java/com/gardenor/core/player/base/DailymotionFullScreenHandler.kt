/*
 * Keeps a fullscreen controller in step with a lifecycle: on resume it reapplies fullscreen when
 * its flag is still set and turns on orientation listening if the device can detect orientation,
 * while pause and destroy turn that listening off.
 */
package com.gardenor.core.player.base

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.orientation.FullscreenController

class DailymotionFullScreenHandler(
    activity: FragmentActivity,
    fullscreenContainerId: Int
): FullscreenController(activity, fullscreenContainerId), DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        if (fullscreen) {
            setFullscreen(true)
        }
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        orientationListener.disable()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        orientationListener.disable()
        // Unregistering on destroy stops the owner's lifecycle from calling this handler again.
        owner.lifecycle.removeObserver(this)
    }
}
