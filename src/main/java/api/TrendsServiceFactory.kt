package api

import android.content.Context
import com.enki.Enki750g.R
import com.google.common.collect.o2_2
import retrofit2.Retrofit

object TrendsServiceFactory : gv.a_2 {
    @JvmStatic
    fun create(
        context: Context,
        converterFactory: ConverterFactory,
        requestModifiers: o2_2<RequestModifier>
    ): TrendsService {
        val retrofitBuilder = Retrofit.b_2()
        retrofitBuilder.b(context.getString(R.string.api_host))
        var clientBuilder = okhttp3.OkHttpClient.a_2()
        // The builder is threaded through the modifiers in order; an empty list leaves it as
        // created.
        for (modifier in requestModifiers) {
            clientBuilder = modifier.modify(clientBuilder, context)
        }
        // Appended after every modifier has run, so it follows their additions.
        val interceptor = ApiInterceptor(0)
        interceptor.mode = 1
        clientBuilder.c.add(interceptor)
        retrofitBuilder.b = okhttp3.OkHttpClient(clientBuilder)
        retrofitBuilder.a(DataSource.factory)
        retrofitBuilder.a(converterFactory)
        retrofitBuilder.f = false

        val service = retrofitBuilder.c().b(TrendsService::class.java)
        bh.a0_2.q(service)
        return service
    }
}
