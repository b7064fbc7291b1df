/*
 * Producer body that sends a view's height into the channel whenever it changes. When visibility
 * reporting is on, it sends 0 while the view or an ancestor is not VISIBLE. A layout-change
 * listener catches size changes. With visibility on, a global layout listener catches visibility
 * flips; an attach listener keeps it registered on the tree observer only while the view is
 * attached. awaitClose suspends until the channel closes, then ViewListenersRemover unregisters
 * the listeners.
 */
package com.gardenor.food.util

import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<Int>.reportViewHeight(view: View, alsoReportVisibility: Boolean) {
    // With visibility reporting off, this is always true, so the real height is always sent.
    fun isShown(): Boolean = !alsoReportVisibility || view.isShownOnScreen

    // trySend never suspends, so the UI-thread callbacks never block; a failed send is ignored.
    val offer = { height: Int -> trySend(height) }

    // do we need to offer the initial layout?
    if (view.isLaidOut && !view.isLayoutRequested) offer(if (isShown()) view.height else 0)

    // prepare view listeners
    val layoutListener = View.OnLayoutChangeListener { view, _, _, _, _, _, oldTop, _, oldBottom ->
        val curHeight = view.bottom - view.top
        // Only a height change is sent; a move from top 10, bottom 110 to top 20, bottom 120 keeps
        // height 100 and sends nothing.
        val oldHeight = oldBottom - oldTop
        if (curHeight != oldHeight) {
            offer(if (isShown()) curHeight else 0)
        }
    }

    val globalListener = if (alsoReportVisibility) VisibilityLayoutListener(view, this) else null
    // Holds the attach listener for the remover, and stays null when visibility is not reported.
    val attachListenerRef = Ref.ObjectRef<GlobalLayoutAttachListener>()

    view.addOnLayoutChangeListener(layoutListener)
    if (globalListener != null) {
        // The attach listener only acts on later attaches, so a view that is already attached is
        // registered here directly.
        if (view.isAttachedToWindow)
            view.viewTreeObserver.addOnGlobalLayoutListener(globalListener)

        attachListenerRef.element = GlobalLayoutAttachListener(globalListener).also {
            view.addOnAttachStateChangeListener(it)
        }
    }

    awaitClose(
        ViewListenersRemover(
            view = view,
            layoutListener = layoutListener,
            attachListenerRef = attachListenerRef,
            globalListener = globalListener
        )
    )
}

private class GlobalLayoutAttachListener(
    private val listener: VisibilityLayoutListener
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        v.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}

private class ViewListenersRemover(
    private val view: View,
    private val layoutListener: View.OnLayoutChangeListener,
    private val attachListenerRef: Ref.ObjectRef<GlobalLayoutAttachListener>,
    private val globalListener: VisibilityLayoutListener?
) : () -> Unit {
    override operator fun invoke() {
        view.removeOnLayoutChangeListener(layoutListener)
        attachListenerRef.element?.let(view::removeOnAttachStateChangeListener)
        globalListener?.let(view.viewTreeObserver::removeOnGlobalLayoutListener)
    }
}

private class VisibilityLayoutListener(
    private val view: View,
    private val scope: ProducerScope<Int>
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Starts from the state at creation, so a global layout sends only when visibility actually
     * flips.
     */
    private var wasVisible = view.isShownOnScreen

    override fun onGlobalLayout() {
        val isVisible = view.isShownOnScreen
        if (isVisible != wasVisible) {
            wasVisible = isVisible
            scope.trySend(if (isVisible) view.height else 0)
        }
    }
}
