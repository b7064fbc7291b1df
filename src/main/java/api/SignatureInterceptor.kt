/*
 * Signs every outgoing request and adds client, ts and token query parameters to its URL. The code
 * sorts the original query plus client and ts by name and percent-encodes them. It prefixes the
 * result with the signing key and uses its SHA-1 hex digest as the token.
 */
package api

import android.content.Context
import com.enki.Enki750g.R
import com.google.common.collect.MultimapBuilder
import com.gardenor.food.util.PercentEncoder
import java.time.Instant
import okhttp3.Interceptor
import okhttp3.Response
import okio.ByteString.Companion.encodeUtf8

/**
 * Adds the client, a timestamp and a SHA-1 token of the signing key followed by the
 * sorted, encoded query to every request.
 */
class SignatureInterceptor(context: Context) : Interceptor {

    private val apiSignature: String =
        context.getString(R.string.api_signature)

    private val jsEncodingEnabled: Boolean =
        context.resources.getBoolean(R.bool.use_js_encoding_for_signature)

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read once so the signed ts and the appended ts are the same value.
        val ts = Instant.now().epochSecond.toString()

        val request = chain.request()
        // Tree keys sort names, and list values keep duplicate names in their original order. For
        // example, b=2&a=1 is signed as a=1&b=2&client=mobile&ts=<seconds>.
        val sortedParams = MultimapBuilder.treeKeys().arrayListValues().build<String, String?>().apply {
            request.url.queryParameterNames.forEach {
                putAll(it, request.url.queryParameterValues(it))
            }
            put("client", "mobile")
            put("ts", ts)
        }

        val encoder = PercentEncoder(jsEncodingEnabled)
        val encodedQuery = StringBuilder()
        for ((name, value) in sortedParams.entries()) {
            if (encodedQuery.isNotEmpty()) {
                encodedQuery.append('&')
            }
            encoder.appendEncoded(encodedQuery, name)
            // A parameter with no value is encoded as its bare name, without '='.
            if (value != null) {
                encoder.appendEncoded(encodedQuery.append('='), value)
            }
        }
        val queryParams = encodedQuery.toString()

        // The key and the query are joined with no separator before hashing.
        val signature = "$apiSignature$queryParams".let {
            it.encodeUtf8().sha1().hex()
        }

        // The sent URL keeps the original parameter order and appends the new ones, so the order
        // differs from the signed string.
        val interceptedRequest = request.newBuilder().url(
            request.url.newBuilder()
                .addQueryParameter("client", "mobile")
                .addQueryParameter("ts", ts)
                .addQueryParameter("token", signature)
                .build(),
        ).build()

        return chain.proceed(interceptedRequest)
    }

    companion object
}
