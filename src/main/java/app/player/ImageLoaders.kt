package app.player

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.factory.imageLoaderFor
import coil.request.ImageRequest

object ImageLoaders {
    // This will push the image onto the imageview directly instead of creating a new target
    val imageLoader: (ImageView, String?, Drawable?) -> Unit = { imageView, src, placeholder ->
        val imageLoader = imageView.imageLoaderFor
        val request = ImageRequest.Builder(imageView.context)
            .apply {
                data(src)
                target(imageView)
                placeholder(placeholder)
                error(placeholder)
            }
            .build()
        imageLoader.enqueue(request)
    }
}
