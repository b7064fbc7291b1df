/*
 * Builds a DaldaLorService the same way the article and trends factories build theirs. The request
 * modifiers shape a fresh OkHttp builder and a MetricsInterceptor goes last. Retrofit then uses
 * the default call adapter and the given converter factory, with api_host as the base URL.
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

object DaldaLorServiceFactory {
    @JvmStatic
    fun create(
        context: Context,
        converterFactory: ConverterFactory,
        requestModifiers: ImmutableSet<RequestModifier>
    ): DaldaLorService {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(context.getString(R.string.api_host))
        var clientBuilder = OkHttpClient.Builder()
        for (modifier in requestModifiers) {
            // The builder each modifier returns replaces the one held, so a modifier may hand back
            // a different builder.
            clientBuilder = modifier.modify(clientBuilder, context)
        }
        val interceptor = MetricsInterceptor(0)
        interceptor.level = 1
        clientBuilder.addInterceptor(interceptor)
        retrofitBuilder.client(clientBuilder.build())
        retrofitBuilder.addCallAdapterFactory(CallAdapterFactories.DEFAULT)
        retrofitBuilder.addConverterFactory(converterFactory)
        retrofitBuilder.validateEagerly(false)

        val service = retrofitBuilder.build().create(DaldaLorService::class.java)
        Preconditions.checkNotNullFromProvides(service)
        return service
    }
}
