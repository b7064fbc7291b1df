/*
 * Task with no target view that only passes success or failure on to its listener and ignores the
 * bitmap. Cancel clears the listener.
 */
package image

import android.graphics.Bitmap

internal class NativeBitmapTask(
    loader: ImageLoader,
    request: ImageRequest,
    key: String
) : ImageTask<Any>(loader, null, request, key) {

    private val lock = Any()

    var listener: ImageListener? = null

    /**
     * Returns a private object created with the task, so the value stays the same for the task's
     * lifetime.
     */
    override val lockStrongRef
        get() = lock

    override fun cancel() {
        isCancelled = true
        listener = null
    }

    override fun onSuccess(bitmap: Bitmap?, from: ImageLoader.ImageLoadCallback) {
        listener?.onComplete()
    }

    override fun onError(e: Exception) {
        listener?.onError(e)
    }

}
