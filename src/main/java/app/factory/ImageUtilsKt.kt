package app.factory

import android.view.View
import coil.ImageLoader
import coil.request.ImageRequest
import coil.size.Dimension
import coil.size.Size
import dagger.hilt.android.EntryPointAccessors

public fun ImageRequest.Builder.setDownloadSize(order: Int) {
    val width: Dimension = Dimension.Pixels(order)
    val height = Dimension.Undefined
    // Height is always Undefined; when width is Undefined too, Size.ORIGINAL is used.
    val downloadSize = if (width is Dimension.Undefined) Size.ORIGINAL else Size(width, height)
    val memoryCacheKey = "downloadSize:$width:$height"
    // Other stored parameters are kept.
    setParameter("downloadSize", downloadSize, memoryCacheKey)
}

public val View.imageLoaderFor: ImageLoader get() =
    EntryPointAccessors.fromApplication(context, ImageLoaderProvider::class.java).networkClient
