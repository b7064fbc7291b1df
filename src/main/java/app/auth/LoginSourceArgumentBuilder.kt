/*
 * Fills a builder from the activity view model's login source: a.a gets a ClassType of LoginSource
 * and a.b false, then the value goes into builder.b and a.c, with a.d set true.
 */
package app.auth

import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.ClassType
import v4.f_2

class LoginSourceArgumentBuilder(private val activity: AuthActivity) :
    Function1<f_2, Unit> {
    override fun invoke(builder: f_2) {
        with(builder.a) {
            a = ClassType(LoginSource::class.java)
            b = false
        }
        activity.viewModel.loginSource.let { value ->
            builder.b = value
            builder.a.apply {
                c = value
                d = true
            }
        }
    }
}
