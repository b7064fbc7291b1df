package app.factory

import android.content.Context
import api.RequestModifier
import com.google.common.collect.z0_2
import mz.x_2

public class HttpClientFactory : gv.a_2 {
    companion object {
        @JvmStatic
        fun buildHttpClient(
            context: Context,
            configurators: z0_2<RequestModifier>
        ): x_2 {
            var builder = x_2.a_2()
            // Configurators run in iteration order, each receiving the builder returned by the
            // previous one.
            for (configurator in configurators) {
                builder = configurator.modify(builder, context)
            }
            // An empty collection yields a client built from an unmodified builder.
            return x_2(builder)

        }
    }
}
