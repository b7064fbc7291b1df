package app.player

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.factory.getImageLoaderFor
import w6.g_2

object ImageLoaders {
    // This will push the image onto the imageview directly instead of creating a new target
    val imageLoader: (ImageView, String?, Drawable?) -> Unit = { imageView, src, placeholder ->
        val imageLoader = getImageLoaderFor(imageView)
        val request = g_2.a_2(imageView.context)
            .apply {
                c = src
                c(imageView)
                I = placeholder
                H = 0
                G = placeholder
                F = 0
            }
            .a()
        imageLoader.b(request)
    }
}
