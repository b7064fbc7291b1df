/*
 * A RequestModifier that appends three interceptors to the builder's application list in order
 * (long-operation, signature, server-error) and returns the same builder.
 */
package api

import android.content.Context

class ClientInterceptors : RequestModifier {

    override fun modify(builder: okhttp3.OkHttpClient.Builder, context: Context): okhttp3.OkHttpClient.Builder {
        with(builder.interceptors()) {
            add(LongOperationInterceptor.instance)
            add(SignatureInterceptor(context))
            add(ServerErrorInterceptor)
        }
        return builder
    }
}
