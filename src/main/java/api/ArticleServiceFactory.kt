package api

import android.content.Context
import com.enki.Enki750g.R
import com.google.common.collect.o2_2
import retrofit2.Retrofit

object ArticleServiceFactory : gv.a_2 {
    @JvmStatic
    fun create(
        context: Context,
        converterFactory: ConverterFactory,
        requestModifiers: o2_2<RequestModifier>
    ): ArticleService {
        val retrofitBuilder = Retrofit.b_2()
        retrofitBuilder.b(context.getString(R.string.api_host))
        var clientBuilder = okhttp3.OkHttpClient.a_2()
        // Each modifier receives the builder returned by the previous one, so list order matters;
        // an empty list keeps the fresh builder.
        for (modifier in requestModifiers) {
            clientBuilder = modifier.modify(clientBuilder, context)
        }
        // Added after all modifiers have run, so it comes after whatever they added.
        val interceptor = ApiInterceptor(0)
        interceptor.mode = 1
        clientBuilder.c.add(interceptor)
        retrofitBuilder.b = okhttp3.OkHttpClient(clientBuilder)
        retrofitBuilder.a(DataSource.factory)
        retrofitBuilder.a(converterFactory)
        retrofitBuilder.f = false

        val service = retrofitBuilder.c().b(ArticleService::class.java)
        bh.a0_2.q(service)
        return service
    }
}
