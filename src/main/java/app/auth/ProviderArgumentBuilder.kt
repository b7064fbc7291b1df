/*
 * Fills the builder the same way from the "provider" extra, typed as ConnectionProvider.
 */
package app.auth

import com.gardenor.food.auth.AuthActivity
import com.gardenor.food.util.ClassType
import v4.f_2

class ProviderArgumentBuilder(private val activity: AuthActivity) :
    Function1<f_2, Unit> {
    override fun invoke(builder: f_2) {
        with(builder.a) {
            a = ClassType(ConnectionProvider::class.java)
            b = false
        }
        // If the extra is missing, b, c and d stay untouched; a name matching no constant makes
        // valueOf throw IllegalArgumentException.
        activity.viewModel.extras.getString("provider")?.let { value ->
            val enumValue = ConnectionProvider.valueOf(value)
            builder.b = enumValue
            builder.a.apply {
                c = enumValue
                d = true
            }
        }
    }
}
