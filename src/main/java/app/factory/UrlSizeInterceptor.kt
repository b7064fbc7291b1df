/*
 * Rewrites string or Uri request URLs so a size placeholder in the path carries the requested
 * dimensions before the request continues down the chain.
 */
package app.factory

import android.net.Uri
import coil.intercept.Interceptor
import coil.request.ImageResult
import coil.size.Size

internal object UrlSizeInterceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request
        val data = request.data
        val baseUrl = (data as? String)?.let { Uri.parse(it) }
            ?: (data as? Uri)
            ?: return chain.proceed(request)
        val builder = request.newBuilder()
        // A downloadSize parameter, if present, takes priority over the chain's size.
        val urlSize = ((request.parameters.value<Size>("downloadSize")) ?: chain.size)
        // A null result (non-HTTP scheme or no placeholder segment) sends the original request on
        // unchanged.
        val url = baseUrl.resizeUrl(urlSize) ?: return chain.proceed(request)
        builder.data(url)
        return chain.proceed(builder.build())
    }
}
