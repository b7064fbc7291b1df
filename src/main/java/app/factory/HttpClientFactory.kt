/*
 * Builds an OkHttpClient by passing one builder through each RequestModifier in the set's
 * iteration order; an empty set yields a client with OkHttp's defaults.
 */
package app.factory

import android.content.Context
import api.RequestModifier
import okhttp3.OkHttpClient

public class HttpClientFactory {
    companion object {
        @JvmStatic
        fun buildHttpClient(
            context: Context,
            configurators: Set<RequestModifier>
        ): OkHttpClient {
            var builder = OkHttpClient.Builder()
            for (configurator in configurators) {
                builder = configurator.modify(builder, context)
            }
            return builder.build()

        }
    }
}
