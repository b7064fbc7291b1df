package com.gardenor.food.home

import androidx.core.view.ViewCompat
import kotlinx.coroutines.flow.FlowCollector
import app.perf.NoOpTraceStopCallback
import app.perf.ScreenTrace

/**
 * Every emission made while a layout is pending registers one more layout listener.
 */
class ListLayoutCollector(private val fragment: HomeRecipesListFragment): FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val list = fragment.dataBinding.listHome
        // Stop the home trace once the list is laid out, or wait for its next layout
        if (ViewCompat.isLaidOut(list) && !list.isLayoutRequested) {
            // Clear the view model's trace before stopping the home screen trace.
            fragment.viewModel.trace = null
            ScreenTrace.HOME.stop(NoOpTraceStopCallback.instance)
        } else list.addOnLayoutChangeListener(OneShotLayoutListener(fragment))
    }
}
