package api

import android.content.Context

class ClientInterceptors : RequestModifier {

    override fun modify(builder: okhttp3.OkHttpClient.a_2, context: Context): okhttp3.OkHttpClient.a_2 {
        // Added in this order; the factories then append ApiInterceptor after them.
        with(builder.c) {
            add(LongOperationInterceptor.instance)
            add(SignatureInterceptor(context))
            add(ServerErrorInterceptor)
        }
        return builder
    }
}
