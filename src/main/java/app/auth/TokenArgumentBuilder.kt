/*
 * Fills the builder from the "token" extra, typed as b0_2.k; when the extra is absent, builder.b,
 * a.c and a.d keep their prior values.
 */
package app.auth

import com.gardenor.food.auth.AuthActivity
import v4.b0_2
import v4.f_2

class TokenArgumentBuilder(private val activity: AuthActivity) :
    Function1<f_2, Unit> {
    override fun invoke(builder: f_2) {
        with(builder.a) {
            a = b0_2.k as b0_2<Any?>
            b = false
        }
        activity.viewModel.extras.getString("token")?.let { value ->
            builder.b = value
            builder.a.apply {
                c = value
                d = true
            }
        }
    }
}
