package app.factory

import android.content.Context
import com.google.common.collect.o2_2
import mz.x_2

internal class ImageLoaderFactory: gv.a_2 {
    companion object {
        @JvmStatic
        fun buildImageLoader(
            context: Context,
            httpClient: x_2,
            configurators: o2_2<ThemeDecorator>
        ): l6.g_2 {
            var builder = l6.f_2.a_2(context).apply {
                // This is set before the decorators run, so a decorator can still replace it.
                c = lazyOf(httpClient)
            }
            for (configurator in configurators) {
                builder = configurator.decorate(builder, context)
            }
            // Unset fields fall back: c to a lazy l6.e_2.c, and d to a new l6.a_2.
            return l6.g_2(
                builder.a,
                builder.b,
                lazy(l6.c_2(builder)),
                lazy(l6.d_2(builder)),
                builder.c ?: lazy(l6.e_2.c),
                builder.d ?: l6.a_2(),
                builder.e
            )
        }
    }
}
