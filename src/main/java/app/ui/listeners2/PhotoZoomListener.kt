/*
 * Sends a pic_zoom analytics event when a gallery photo is zoomed, tagged with the photo id or,
 * without one, its URL. Nothing is sent while the bound item is null.
 */
package app.ui.listeners2

import analytics.Analytics
import app.binding.ItemRecipeImageBindingImpl
import com.gardenor.food.model.Photo
import com.gardenor.food.recipe.gallery.zoom.ZoomableImageView

class PhotoZoomListener internal constructor(private val host: PhotoZoomHost) :
    ZoomableImageView.OnZoomListener {

    interface PhotoZoomHost

    override fun onPhotoZoomed(photo: Photo) {
        val item = (host as ItemRecipeImageBindingImpl).mItem ?: return
        Analytics().event("pic_zoom").apply {
            addString("Photo_ID", photo.id?.toString() ?: photo.url)
        }.send()
    }
}
