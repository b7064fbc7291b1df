/*
 * Adapts ZoomTouchListener callbacks to an OnZoomListener for one fixed photo, reporting that
 * photo only when onZoomFinished fires.
 */
package com.gardenor.food.recipe.gallery.zoom

import android.widget.ImageView
import com.gardenor.food.model.Photo

internal class ZoomPhotoListener(
    private val listener: ZoomableImageView.OnZoomListener,
    private val photo: Photo
) : ZoomTouchListener.ZoomCallbacks {
    override fun onZoomStart(view: ImageView) {
    }

    override fun onZoomFinished(view: ImageView) {
        listener.onPhotoZoomed(photo)
    }
}
