/*
 * Records, for each image view id of an item layout, how images in that view are sized, scaled and
 * transformed. bindImageViews fills imageInfos from the first attached item view that contains
 * each id, and later views are not read again for that id.
 */
package app.dranebex

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import com.gardenor.food.design.DesignImageView
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import coil.size.Scale
import coil.size.Size
import coil.size.SizeResolver
import coil.size.ViewSizeResolver
import coil.transform.Transformation

class PreloadHolder<T>(val spec: PreloadImageSpec<T>) {
    val imageInfos = SparseArray<ImageInfo>()

    fun bindImageViews(itemView: View) {
        for (id in spec.imageIds) {
            // Skips any id already recorded or not found, so later ids are still checked in
            // this call.
            if (imageInfos.get(id) != null) continue
            val view = itemView.findViewById<ImageView>(id)
                ?: continue
            val sizeResolver = OneShotSizeResolver(view)

            // Fit-style scale types map to Scale.FIT, and the rest, such as CENTER_CROP, map to
            // Scale.FILL.
            val scale = when (view.scaleType) {
                ImageView.ScaleType.FIT_START,
                ImageView.ScaleType.FIT_CENTER,
                ImageView.ScaleType.FIT_END,
                ImageView.ScaleType.CENTER_INSIDE -> Scale.FIT
                else -> Scale.FILL
            }
            val transformations = (view as? DesignImageView)?.transformations ?: listOf()
            imageInfos.put(id, ImageInfo(sizeResolver, scale, transformations))
        }
    }

    data class ImageInfo(
        val sizeResolver: SizeResolver,
        val scale: Scale,
        val transformations: List<Transformation>,
    )

    /**
     * Measures its view once with padding subtracted, caches the result and drops the view
     * reference. The mutex makes concurrent callers wait for the first measurement and share it.
     */
    class OneShotSizeResolver(view: ImageView) : SizeResolver {
        private val mutex = Mutex()
        private var viewSizeResolver: ViewSizeResolver<ImageView>? =
            ViewSizeResolver(view, subtractPadding = true)
        private var size: Size? = null

        override suspend fun size() = mutex.withLock {
            this.size ?: requireNotNull(viewSizeResolver).size().also { size ->
                this.size = size
                this.viewSizeResolver = null
            }
        }
    }
}
