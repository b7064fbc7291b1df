package app.factory

import android.content.Context
import android.os.Build
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.decode.VideoFrameDecoder
import coil.transition.CrossfadeTransition

/**
 * Replaces only the transition factory of the builder's defaults and the component set; every
 * other default is kept.
 */
public class DefaultImageLoaderConfigurator : ThemeDecorator {
    override fun decorate(builder: ImageLoader.Builder, context: Context): ImageLoader.Builder {
        // Same defaults, only the transition factory is replaced
        val transitionFactory = CrossfadeTransition.Factory(100)
        builder.transitionFactory(transitionFactory)

        // This replaces any component set already on the builder.
        builder.components {
            // UrlSizeInterceptor goes in before any of the entries registered below.
            add(UrlSizeInterceptor)
            // API 28 and above decode animated images with ImageDecoder; older versions use the
            // GIF decoder instead.
            if (Build.VERSION.SDK_INT >= 28) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
            add(VideoFrameDecoder.Factory())
            add(SvgDecoder.Factory(false))
        }
        return builder
    }
}
