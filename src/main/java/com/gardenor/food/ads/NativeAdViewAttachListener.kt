/*
 * Waits until a view is attached to a window, then, only if its direct parent is a NativeAdView,
 * binds the layout's view property to that ad view using the anchor view.
 */
package com.gardenor.food.ads

import android.view.View
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdViewAttachListener(private val view: View, private val layout: NativeComponentsConstraintLayout.ViewProperty, private val anchorView: View) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Unregisters from the constructor's view on its first attach, so a later re-attach never
        // binds again.
        this.view.removeOnAttachStateChangeListener(this)
        val parent = view.parent
        val nativeAdView = if (parent is NativeAdView) {
            parent
        } else null
        nativeAdView?.let {
            layout.bindToNativeAdView(nativeAdView, anchorView)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {

    }
}
