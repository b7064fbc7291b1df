package api

import android.content.Context

class ClientInterceptors : RequestModifier {

    override fun modify(builder: mz.x_2.a_2, context: Context): mz.x_2.a_2 {
        // Added in this order; the factories then append ApiInterceptor after them.
        with(builder.c) {
            add(LongOperationInterceptor.instance)
            add(SignatureInterceptor(context))
            add(ServerErrorInterceptor)
        }
        return builder
    }
}
