/*
 * Lays out native ad parts and hands each one to the enclosing NativeAdView. Twelve resource ids,
 * read from styled attributes, say which child fills which role. onViewAdded and onViewRemoved set
 * or clear the matching delegated property as children come and go. Each property's delegate
 * stores the view. If the layout is attached and its direct parent is a NativeAdView, the delegate
 * binds the view at once. Otherwise it registers a one-shot attach listener, which binds the value
 * captured at set time once the layout attaches.
 */
package com.gardenor.food.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import app.res.Styleables
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.reflect.KProperty

class NativeComponentsConstraintLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) :
    ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Two-argument form used for XML inflation; it passes 0 for both style arguments, so only the
     * XML attributes and the theme supply the role ids.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    /**
     * Each id is 0 when its attribute is absent; children without an id carry View.NO_ID (-1), so
     * an unset role normally matches no child.
     */
    val adChoicesViewId: Int
    val advertiserViewId: Int
    val bodyViewId: Int
    val callToActionViewId: Int
    val clickConfirmingViewId: Int
    val headlineViewId: Int
    val iconViewId: Int
    val imageViewId: Int
    val mediaViewId: Int
    val priceViewId: Int
    val starRatingViewId: Int
    val storeViewId: Int
    /**
     * Assigning any of these delegated properties also pushes the view to the parent NativeAdView,
     * immediately or on attach; see ViewProperty.
     */
    private var adChoicesView: AdChoicesView?
        by AdChoicesViewProperty()

    private var advertiserView: View? by AdvertiserViewProperty()

    private var bodyView: View? by BodyViewProperty()

    private var callToActionView: View? by CallToActionViewProperty()

    private var clickConfirmingView: View? by ClickConfirmingViewProperty()

    private var headlineView: View? by HeadlineViewProperty()

    private var iconView: View? by IconViewProperty()

    private var imageView: View? by ImageViewProperty()

    private var mediaView: MediaView? by MediaViewProperty()

    private var priceView: View? by PriceViewProperty()

    private var starRatingView: View? by StarRatingViewProperty()

    private var storeView: View? by StoreViewProperty()

    init {
        // The indices 0 to 11 below assume the styleable array lists the attributes in exactly
        // this order.
        val typedArray = context.obtainStyledAttributes(
            attrs, Styleables.nativeComponentsConstraintLayout,
            defStyleAttr, defStyleRes
        )
        adChoicesViewId = typedArray.getResourceId(0, 0)
        advertiserViewId = typedArray.getResourceId(1, 0)
        bodyViewId = typedArray.getResourceId(2, 0)
        callToActionViewId = typedArray.getResourceId(3, 0)
        clickConfirmingViewId = typedArray.getResourceId(4, 0)
        headlineViewId = typedArray.getResourceId(5, 0)
        iconViewId = typedArray.getResourceId(6, 0)
        imageViewId = typedArray.getResourceId(7, 0)
        mediaViewId = typedArray.getResourceId(8, 0)
        priceViewId = typedArray.getResourceId(9, 0)
        starRatingViewId = typedArray.getResourceId(10, 0)
        storeViewId = typedArray.getResourceId(11, 0)
        // Recycled right after reading; the TypedArray must not be touched after this.
        typedArray.recycle()
    }

    override fun onViewAdded(child: View) {
        // Super runs first so ConstraintLayout keeps its own child bookkeeping before roles are
        // assigned.
        super.onViewAdded(child)
        val childId = child.id
        // Branches are tried in order and only the first match runs, so a role whose id equals an
        // earlier one (for example several unset roles all 0) never receives a child.
        when (childId) {
            adChoicesViewId -> {
                // A child with the AdChoices id that is not an AdChoicesView is stored as null,
                // which binds null rather than the child.
                adChoicesView = child as? AdChoicesView
            }
            advertiserViewId -> {
                advertiserView = child
            }
            bodyViewId -> {
                bodyView = child
            }
            callToActionViewId -> {
                callToActionView = child
            }
            clickConfirmingViewId -> {
                clickConfirmingView = child
            }
            headlineViewId -> {
                headlineView = child
            }
            iconViewId -> {
                iconView = child
            }
            imageViewId -> {
                imageView = child
            }
            mediaViewId -> {
                // Same as AdChoices: a non-MediaView child with this id is stored as null.
                mediaView = child as? MediaView
            }
            priceViewId -> {
                priceView = child
            }
            starRatingViewId -> {
                starRatingView = child
            }
            storeViewId -> {
                storeView = child
            }
        }
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        val childId = child.id
        // Setting a role to null goes through the delegate, so an attached layout also clears that
        // slot on its NativeAdView.
        when (childId) {
            adChoicesViewId -> {
                adChoicesView = null
            }
            advertiserViewId -> {
                advertiserView = null
            }
            bodyViewId -> {
                bodyView = null
            }
            callToActionViewId -> {
                callToActionView = null
            }
            clickConfirmingViewId -> {
                clickConfirmingView = null
            }
            headlineViewId -> {
                headlineView = null
            }
            iconViewId -> {
                iconView = null
            }
            imageViewId -> {
                imageView = null
            }
            mediaViewId -> {
                mediaView = null
            }
            priceViewId -> {
                priceView = null
            }
            starRatingViewId -> {
                starRatingView = null
            }
            storeViewId -> {
                storeView = null
            }
        }
    }

    /**
     * Each subclass below only routes its value to one NativeAdView slot; storage and timing live
     * in ViewProperty.
     */
    private class AdChoicesViewProperty :
        ViewProperty<AdChoicesView>() {
        override fun bindToNativeAdView(adView: NativeAdView, view: AdChoicesView?) {
            adView.adChoicesView = view
        }
    }

    private class AdvertiserViewProperty :
        ViewProperty<View>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: View?
        ) {
            adView.advertiserView = view
        }
    }

    private class BodyViewProperty :
        ViewProperty<View>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: View?
        ) {
            adView.bodyView = view
        }
    }

    private class CallToActionViewProperty :
        ViewProperty<View>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: View?
        ) {
            adView.callToActionView = view
        }
    }

    private class ClickConfirmingViewProperty :
        ViewProperty<View>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: View?
        ) {
            // The click-confirming view is set through a method call rather than a property
            // assignment.
            adView.setClickConfirmingView(view)
        }
    }

    private class HeadlineViewProperty :
        ViewProperty<View>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: View?
        ) {
            adView.headlineView = view
        }
    }

    private class IconViewProperty :
        ViewProperty<View>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: View?
        ) {
            adView.iconView = view
        }
    }

    private class ImageViewProperty :
        ViewProperty<View>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: View?
        ) {
            adView.imageView = view
        }
    }

    private class MediaViewProperty :
        ViewProperty<MediaView>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: MediaView?
        ) {
            adView.mediaView = view
        }
    }

    private class PriceViewProperty :
        ViewProperty<View>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: View?
        ) {
            adView.priceView = view
        }
    }

    private class StarRatingViewProperty :
        ViewProperty<View>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: View?
        ) {
            adView.starRatingView = view
        }
    }

    private class StoreViewProperty :
        ViewProperty<View>() {
        override fun bindToNativeAdView(
            adView: NativeAdView,
            view: View?
        ) {
            adView.storeView = view
        }
    }

    /**
     * Defines a view property that binds its value to the parent [NativeAdView]
     * once this layout is attached to a window.
     */
    private abstract class ViewProperty<V : View> {
        /**
         * Each delegated property has its own delegate instance, so every role keeps a separate
         * stored view.
         */
        private var value: V? = null

        abstract fun bindToNativeAdView(adView: NativeAdView, view: V?)

        operator fun getValue(thisRef: NativeComponentsConstraintLayout, property: KProperty<*>): V? {
            return value
        }

        operator fun setValue(thisRef: NativeComponentsConstraintLayout, property: KProperty<*>, view: V?) {
            // The value is stored before any binding, so reads see the new view even while binding
            // waits for attach.
            value = view
            if (ViewCompat.isAttachedToWindow(thisRef)) {
                // Only a direct NativeAdView parent counts; when attached under any other parent,
                // nothing is bound and no listener is added.
                val adView: NativeAdView? = thisRef.parent as? NativeAdView
                adView?.let {
                    bindToNativeAdView(it, view)
                }
            } else {
                // Every set made while detached adds its own listener, carrying the view assigned
                // at that moment.
                thisRef.addOnAttachStateChangeListener(NativeAdViewAttachListener(thisRef, this, view))
            }
        }
    }

    /**
     * One-shot listener that delivers a deferred binding the first time the layout attaches.
     */
    private class NativeAdViewAttachListener<V : View>(
        private val componentsView: NativeComponentsConstraintLayout,
        private val adChoicesViewProperty: ViewProperty<V>,
        private val value: V?
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) {
            // Removing itself first makes it run at most once per registration.
            componentsView.removeOnAttachStateChangeListener(this)
            // The parent is read at attach time, so a layout attached outside a NativeAdView binds
            // nothing.
            val parent = (componentsView.getParent() as? NativeAdView)
            if (parent != null) {
                adChoicesViewProperty.bindToNativeAdView(parent, value)
            }
        }

        override fun onViewDetachedFromWindow(view: View) {
            // A detach also drops the listener without binding anything.
            componentsView.removeOnAttachStateChangeListener(this)
        }
    }
}
