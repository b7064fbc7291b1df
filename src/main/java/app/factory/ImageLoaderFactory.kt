/*
 * Builds a Coil ImageLoader around the given OkHttpClient, then lets each ThemeDecorator reshape
 * the builder in the set's iteration order.
 */
package app.factory

import android.content.Context
import coil.ImageLoader
import okhttp3.OkHttpClient

internal class ImageLoaderFactory {
    companion object {
        @JvmStatic
        fun buildImageLoader(
            context: Context,
            httpClient: OkHttpClient,
            configurators: Set<ThemeDecorator>
        ): ImageLoader {
            var builder = ImageLoader.Builder(context).apply {
                okHttpClient(httpClient)
            }
            // The HTTP client is set first, so a decorator may still replace it.
            for (configurator in configurators) {
                builder = configurator.decorate(builder, context)
            }
            // Unset fields fall back to Coil's defaults.
            return builder.build()
        }
    }
}
