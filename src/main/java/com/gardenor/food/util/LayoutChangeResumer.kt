package com.gardenor.food.util

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes a coroutine waiting for a view's next layout with that view, and then stops listening.
 */
class LayoutChangeResumer(private val continuation: CancellableContinuation<View?>) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        view.removeOnLayoutChangeListener(this)
        if (continuation.isActive) continuation.resume(view)
    }
}

/**
 * Removes a layout listener from its view when the waiting coroutine is cancelled.
 */
class LayoutListenerRemover(
    private val view: View,
    private val listener: View.OnLayoutChangeListener,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = view.removeOnLayoutChangeListener(listener)
}
