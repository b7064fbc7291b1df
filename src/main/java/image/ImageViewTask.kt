/*
 * Puts a loaded bitmap, or an error image, into an ImageView reached through the base task's
 * viewReference, then tells the optional listener. Cancel sets isCancelled and drops the listener,
 * so no callback reaches it afterwards.
 */
package image

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.widget.ImageView

internal class ImageViewTask(
    loader: ImageLoader,
    view: ImageView,
    request: ImageRequest,
    key: String,
    var listener: ImageListener?
) : ImageTask<ImageView>(loader, view, request, key) {

    override fun cancel() {
        isCancelled = true
        listener?.let { listener = null }
    }

    override fun onSuccess(bitmap: Bitmap?, from: ImageLoader.ImageLoadCallback) {
        if (bitmap == null) {
            throw AssertionError(String.format("Attempted to complete action with no result!\n%s", this))
        }

        // If the view has been collected, the result is dropped and the listener is not called.
        val target = viewReference.get() ?: return

        ImageViewUpdater.update(target, loader.context, bitmap, from, request, loader.debug)
        listener?.onComplete()
    }

    override fun onError(e: Exception) {
        val target = viewReference.get() ?: return

        val errorDrawable = target.drawable
        if (errorDrawable is Animatable) {
            errorDrawable.stop()
        }

        // An error resource id takes precedence over errorDrawable. If neither is set, the view
        // keeps its current image.
        if (errorResId != 0) {
            target.setImageResource(errorResId)
        } else if (this.errorDrawable != null) {
            target.setImageDrawable(this.errorDrawable)
        }

        listener?.onError(e)
    }

}
