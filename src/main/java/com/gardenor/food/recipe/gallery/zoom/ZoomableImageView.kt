/*
 * Shows a recipe photo at screen width, loads it with Coil, and enables pinch zoom after a
 * successful load. The zoom state lives in view tags: can_zoom, zoomable_photo and the current
 * ZoomTouchListener. updateZoomListener rebuilds that listener from the tags, and refreshZoom does
 * the same on attach and on load error. Assigning onZoomed rewires the callbacks of the listener
 * already stored in the tags. Until a photo arrives, a transparent placeholder sized from the
 * big-card ratio holds the space.
 */
package com.gardenor.food.recipe.gallery.zoom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import coil.ImageLoader
import dagger.hilt.android.internal.managers.ViewComponentManager
import layouts.LayoutInjector
import coil.request.ImageRequest
import com.enki.Enki750g.R
import com.gardenor.food.model.Photo
import app.factory.setDownloadSize
import kotlin.properties.Delegates
import app.util.findActivity
import display.screenWidth

class ZoomableImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Declared as a fun interface so a lambda can be assigned to onZoomed.
     */
    fun interface OnZoomListener {
        fun onPhotoZoomed(photo: Photo)
    }

    /**
     * This is the screen width, not the view's laid-out width.
     */
    private val width = screenWidth(context)
    /**
     * Download size is 1.5 times the screen width, so 1080 gives 1620.
     */
    private val imageSize = width * 3 / 2
    var onZoomed: OnZoomListener? by Delegates.observable<OnZoomListener?>(null) { _, _, listener ->
        val zoomTouchListener = getTag(R.id.zoom_listener) as? ZoomTouchListener
        val photo = getTag(R.id.zoomable_photo) as? Photo
        // Callbacks are cleared when either the stored photo or the new listener is missing.
        zoomTouchListener?.callbacks = if (photo != null && listener != null) ZoomPhotoListener(listener, photo) else null
    }
    private lateinit var placeholderDrawable: GradientDrawable

    init {
        // Ratio is written as "width:height", optionally after a "," prefix
        val timeFrom = context.getString(R.string.big_card_ratio)
        // A comma at index 0 is not treated as a prefix, so parsing starts at 0.
        val begin = with(timeFrom.indexOf(',')) { if (this in 1..timeFrom.lastIndex) this + 1 else 0 }
        val end = timeFrom.indexOf(':').takeIf { it >= 0 } ?: timeFrom.length
        // With a colon, the ratio is width divided by height, so a value such as "3:2" gives 1.5.
        // Without one, the whole remainder is parsed as the ratio.
        val ratio = if (end < timeFrom.length)
            timeFrom.substring(begin, end).toFloat() / timeFrom.substring(end + 1).toFloat()
        else
            timeFrom.substring(begin).toFloat()

        // Screen width 1080 with ratio 1.5 gives a placeholder 720 tall.
        val height = (width / ratio).toInt()
        placeholderDrawable = GradientDrawable().apply {
            setColor(0)
            setSize(width, height)
        }
        setImageDrawable(placeholderDrawable)
    }

    /**
     * Set by the injection in the init block below, and setPhoto uses it.
     */
    lateinit var imageLoader: ImageLoader

    init {
        // Injected through the view component of the screen that hosts it, as the app's Hilt views are.
        if (!isInEditMode) (ViewComponentManager(this, false).generatedComponent() as LayoutInjector).injectZoomableImageView(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun ImageView.updateZoomListener(canZoom: Boolean, photo: Photo?) {
        setTag(R.id.can_zoom, canZoom)
        // No activity, or canZoom false, leaves parentView null, so no zoom listener is installed.
        val parentView = context.findActivity()?.takeIf { canZoom }?.run { window.decorView as ViewGroup }
        val listener = if (parentView == null) null else {
            // A callback exists only when both the photo and onZoomed are set.
            val callback = photo?.let { onZoomed?.let { ZoomPhotoListener(it, photo) } }
            ZoomTouchListener(parentView, this, callback)
        }
        val previousListener = getTag(R.id.zoom_listener)
        setTag(R.id.zoom_listener, listener)
        // The old listener is detached before the new one is set, so at most one is active.
        if (previousListener != null) {
            previousListener as ZoomTouchListener
            setOnTouchListener(null)
        }
        if (listener != null) {
            setOnTouchListener(listener)
        }
    }

    fun setPhoto(photo: Photo?) {
        val photoUrl = photo?.url
        // A missing url shows the placeholder and leaves the zoom tags untouched.
        if (photoUrl == null) {
            setImageDrawable(placeholderDrawable)
            return
        }
        imageLoader.enqueue(ImageRequest.Builder(context).apply {
            setDownloadSize(imageSize)
            placeholder(placeholderDrawable)
            error(placeholderDrawable)
            data(photoUrl)
            listener(
                onError = { _, _ ->
                    refreshZoom(2)
                },
                onSuccess = { _, _ ->
                    setTag(R.id.zoomable_photo, photo)
                    updateZoomListener(true, photo)
                }
            )
            target(this@ZoomableImageView)
        }.build())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebuilds the listener from the stored tags, because detaching removed the touch
        // listener.
        refreshZoom()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the touch listener is removed; the tags remain so refreshZoom can restore zoom on
        // attach.
        setOnTouchListener(null)
    }

    // Bit 1 keeps the stored zoom permission, bit 2 keeps the stored photo
    private fun refreshZoom(refreshMask: Int = 0b11) {
        // With the default mask 0b11, the stored permission and the stored photo are both used;
        // mask 2 keeps only the photo.
        val canZoom = (refreshMask and 1) != 0 && (getTag(R.id.can_zoom) as? Boolean == true)
        val photo = if ((refreshMask and 2) != 0) (getTag(R.id.zoomable_photo) as? Photo) else null
        updateZoomListener(canZoom, photo)
    }

}
