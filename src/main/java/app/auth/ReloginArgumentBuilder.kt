/*
 * Fills the builder from the "needsRelogin" extra; getBoolean yields false when it is absent, so
 * a.d is always set true.
 */
package app.auth

import com.gardenor.food.auth.AuthActivity
import v4.b0_2
import v4.f_2

class ReloginArgumentBuilder(private val activity: AuthActivity) :
    Function1<f_2, Unit> {
    override fun invoke(builder: f_2) {
        with(builder.a) { a = b0_2.i as b0_2<Any?> }
        activity.viewModel.extras.getBoolean("needsRelogin").let { value ->
            builder.b = value
            builder.a.apply {
                c = value
                d = true
            }
        }
    }
}
