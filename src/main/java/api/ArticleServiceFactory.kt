/*
 * Builds an ArticleService on its own OkHttp client. Each RequestModifier gets the builder first,
 * in the set's iteration order, and then a MetricsInterceptor is added; OkHttp calls interceptors
 * in the order they were added, so it runs after any interceptors the modifiers added. Relative
 * paths in ArticleService resolve against the api_host string, which Retrofit requires to end with
 * a slash.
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

object ArticleServiceFactory {
    @JvmStatic
    fun create(
        context: Context,
        converterFactory: ConverterFactory,
        requestModifiers: ImmutableSet<RequestModifier>
    ): ArticleService {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(context.getString(R.string.api_host))
        var clientBuilder = OkHttpClient.Builder()
        for (modifier in requestModifiers) {
            clientBuilder = modifier.modify(clientBuilder, context)
        }
        val interceptor = MetricsInterceptor(0)
        interceptor.level = 1
        clientBuilder.addInterceptor(interceptor)
        retrofitBuilder.client(clientBuilder.build())
        retrofitBuilder.addCallAdapterFactory(CallAdapterFactories.DEFAULT)
        retrofitBuilder.addConverterFactory(converterFactory)
        retrofitBuilder.validateEagerly(false)

        // Eager validation is off, so a bad ArticleService annotation fails on that method's first
        // call and not here.
        val service = retrofitBuilder.build().create(ArticleService::class.java)
        Preconditions.checkNotNullFromProvides(service)
        return service
    }
}
