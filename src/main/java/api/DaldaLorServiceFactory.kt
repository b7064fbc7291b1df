package api

import android.content.Context
import com.enki.Enki750g.R
import com.google.common.collect.o2_2
import retrofit2.Retrofit

object DaldaLorServiceFactory : gv.a_2 {
    @JvmStatic
    fun create(
        context: Context,
        converterFactory: ConverterFactory,
        requestModifiers: o2_2<RequestModifier>
    ): DaldaLorService {
        val retrofitBuilder = Retrofit.b_2()
        retrofitBuilder.b(context.getString(R.string.api_host))
        var clientBuilder = okhttp3.OkHttpClient.a_2()
        // Modifiers run in list order, each on the builder the previous one returned; with none,
        // the fresh builder is used.
        for (modifier in requestModifiers) {
            clientBuilder = modifier.modify(clientBuilder, context)
        }
        // Appended only after the modifiers, so it follows anything they placed in
        // clientBuilder.c.
        val interceptor = ApiInterceptor(0)
        interceptor.mode = 1
        clientBuilder.c.add(interceptor)
        retrofitBuilder.b = okhttp3.OkHttpClient(clientBuilder)
        retrofitBuilder.a(DataSource.factory)
        retrofitBuilder.a(converterFactory)
        retrofitBuilder.f = false

        val service = retrofitBuilder.c().b(DaldaLorService::class.java)
        bh.a0_2.q(service)
        return service
    }
}
