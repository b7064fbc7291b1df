/*
 * Maps an auth source route to a navigation route pattern plus its arguments, then emits the pair
 * on the view model's events. Unrecognised route names emit nothing.
 */
package app.favorite

import android.os.Bundle
import androidx.core.net.toUri
import com.gardenor.food.auth.AuthViewModel
import com.gardenor.food.favorite.FavoriteViewModel

class OpenAuthEmitter(
    private val source: String,
    private val viewModel: FavoriteViewModel,
) {

    suspend fun emit() {
        val article = with(AuthViewModel) { source.extractRouteName() }
        val route = Bundle()
        val proceed = when (article) {
            "providerPrivacy" -> {
                // The fake scheme makes the source's first segment the URI host, so pathSegments
                // start at its second: source "a/b/c/d" gives [b, c, d], provider "c", token "d".
                // With fewer than three segments this throws.
                val composable = "fake://$source".toUri()
                route.putString("provider", composable.pathSegments[1])
                route.putString("token", composable.pathSegments[2])
                route.putBoolean("needsRelogin", composable.getBooleanQueryParameter("needsRelogin", false))
                "providerPrivacy/{source}/{provider}/{token}?needsRelogin={needsRelogin}"
            }
            "register" -> "register/{source}"
            "forgottenPassword" -> "forgottenPassword"
            else -> null
        }

        if (proceed != null) {
            viewModel.events.emit(Pair(proceed, route))
        }
    }
}
