/*
 * Passes each request down the chain and reports any 5xx response to the error reporter, unless it
 * matches an entry of NetworkConstants.anonymousEndpoints. The response is always returned
 * unchanged; reporting is a side effect only.
 */
package api

import app.report.ErrorReporter
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Reports 5xx responses, except those matching an entry of [NetworkConstants.anonymousEndpoints].
 */
object ServerErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        with(response) {
            if (code !in 500..599) {
                return this
            }

            // An entry matches only if the status code, method and case-insensitive message suffix
            // all agree and the path ends in recipes/<segment>/related. For example, a 503 on
            // /recipes/42/related can match, but a 503 on /recipes/42 never can.
            val shouldReport = NetworkConstants.anonymousEndpoints.none {
                when {
                    code != it.statusCode -> false
                    !message.endsWith(it.message, true) -> false
                    response.request.method != it.method -> false
                    !response.request.url.pathSegments.run {
                        size >= 3 && this[size - 3] == "recipes"
                    } -> false
                    else -> response.request.url.pathSegments.last() == "related"
                }
            }
            if (!shouldReport) {
                return this
            }
        }
        ServerErrorEvent(request, response).also { ErrorReporter.getInstance().report(it) }
        return response
    }
}
