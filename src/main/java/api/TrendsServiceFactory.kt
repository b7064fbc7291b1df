/*
 * Creates the TrendsService. A new OkHttp client is built from the request modifiers plus a
 * trailing MetricsInterceptor, then Retrofit binds TrendsService to it with the api_host base URL
 * and the given converter factory.
 */
package api

import android.content.Context
import com.enki.Enki750g.R
import app.api.CallAdapterFactories
import app.api.ConverterFactory
import app.api.MetricsInterceptor
import com.google.common.collect.ImmutableSet
import dagger.internal.Preconditions
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object TrendsServiceFactory {
    @JvmStatic
    fun create(
        context: Context,
        converterFactory: ConverterFactory,
        requestModifiers: ImmutableSet<RequestModifier>
    ): TrendsService {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(context.getString(R.string.api_host))
        var clientBuilder = OkHttpClient.Builder()
        for (modifier in requestModifiers) {
            clientBuilder = modifier.modify(clientBuilder, context)
        }
        val interceptor = MetricsInterceptor(0)
        interceptor.level = 1
        clientBuilder.addInterceptor(interceptor)
        // The client is built only after every interceptor has been added, because later changes
        // to the builder would not reach the built client.
        retrofitBuilder.client(clientBuilder.build())
        retrofitBuilder.addCallAdapterFactory(CallAdapterFactories.DEFAULT)
        retrofitBuilder.addConverterFactory(converterFactory)
        retrofitBuilder.validateEagerly(false)

        val service = retrofitBuilder.build().create(TrendsService::class.java)
        // Throws if create returned null, so callers never receive a null service.
        Preconditions.checkNotNullFromProvides(service)
        return service
    }
}
