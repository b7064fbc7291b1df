package app.factory

import android.content.Context
import android.os.Build
import n6.n_2
import n6.r
import n6.x_2
import n6.y_2

/**
 * Replaces only the transition factory in builder.b and the component set in builder.d; every
 * other field of builder.b is copied across unchanged.
 */
public class DefaultImageLoaderConfigurator : ThemeDecorator {
    override fun decorate(builder: l6.f_2.a_2, context: Context): l6.f_2.a_2 {
        // Same defaults, only the transition factory is replaced
        val transitionFactory = a7.a_2.a_3(100)
        val defaults = builder.b
        builder.b = w6.a_2(
            defaults.a,
            defaults.b,
            defaults.c,
            defaults.d,
            transitionFactory,
            defaults.f,
            defaults.g,
            defaults.h,
            defaults.i,
            defaults.j,
            defaults.k,
            defaults.l,
            defaults.m,
            defaults.n,
            defaults.o
        )

        val components = l6.a_2.a_3()
        // UrlSizeInterceptor goes into components.a before any of the entries registered below.
        components.a.add(UrlSizeInterceptor)
        // API 28 and above register r.a_2; older versions use n_2.a_2 instead.
        if (Build.VERSION.SDK_INT >= 28) {
            components.a(r.a_2())
        } else {
            components.a(n_2.a_2())
        }
        components.a(y_2.a_2())
        components.a(x_2.a_2(0))
        // This assignment replaces any component set already on the builder.
        builder.d = components.d()
        return builder
    }
}
