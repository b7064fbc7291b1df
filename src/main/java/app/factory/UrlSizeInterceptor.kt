package app.factory

import android.net.Uri

internal object UrlSizeInterceptor : r6.h_2 {
    override suspend fun a(chain: r6.i_2): Any? {
        val request = chain.d
        val data = request.b
        // Only String or Uri data is rewritten; other data passes through untouched.
        val baseUrl = (data as? String)?.let { Uri.parse(it) }
            ?: (data as? Uri)
            ?: return chain.c(request)
        val builder = w6.g_2.b(request)
        // A downloadSize parameter, if present, takes priority over chain.e.
        val urlSize = ((request.D.a("downloadSize") as x6.e_2?) ?: chain.e)
        val url = baseUrl.resizeUrl(urlSize) ?: return chain.c(request)
        builder.c = url
        return chain.c(builder.a())
    }
}
