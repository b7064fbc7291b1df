package app.api

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Measures each API call. Level 0 records nothing; level 1 logs method, URL path, status and
 * duration. [flags] is kept as the component passes it.
 */
class MetricsInterceptor(private val flags: Int) : Interceptor {
    @JvmField
    var level: Int = 0

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        if (level >= 1) {
            val tookMs = (System.nanoTime() - start) / 1_000_000
            Log.d("Api", "${request.method} ${request.url.encodedPath} -> ${response.code} (${tookMs} ms)")
        }
        return response
    }
}
