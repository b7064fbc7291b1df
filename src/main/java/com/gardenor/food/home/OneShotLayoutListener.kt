package com.gardenor.food.home

import android.view.View
import app.perf.NoOpTraceStopCallback
import app.perf.ScreenTrace

/**
 * Layout listener that stops the [ScreenTrace.HOME] trace on the first layout pass.
 *
 * It removes itself right away, clears the view model's trace reference and stops
 * [ScreenTrace.HOME] with [NoOpTraceStopCallback].
 */
internal class OneShotLayoutListener(private val f: HomeRecipesListFragment) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        oldL: Int,
        oldT: Int,
        oldR: Int,
        oldB: Int
    ) {
        // Removing the listener first means later layout passes never reach this code, so each
        // registration stops the trace only once.
        view.removeOnLayoutChangeListener(this)
        f.viewModel.trace = null
        ScreenTrace.HOME.stop(NoOpTraceStopCallback)
    }
}
