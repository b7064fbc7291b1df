/*
 * Reloads a list's banner and native ads when its lifecycle owner resumes after a pause, but not
 * on the first resume. Pause arms a flag and resume consumes it, while the create, start and stop
 * callbacks do nothing.
 */
package com.gardenor.core.list.ads.compose

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ads4.AdListViewModel
import java.util.concurrent.atomic.AtomicBoolean

internal class AdListObserver(private val model: NativeBannersComposeModel<Any, AdListViewModel<Any>>) : DefaultLifecycleObserver {

    // Set on pause so that ads are reloaded only when resuming after a pause.
    private val resumePending = AtomicBoolean(false)

    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        // compareAndSet clears the flag in one atomic step, so each pause triggers at most one
        // reload.
        if (resumePending.compareAndSet(true, false)) {
            model.viewModel.loadBanner()
            model.viewModel.reloadNatives()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        resumePending.set(true)
    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
