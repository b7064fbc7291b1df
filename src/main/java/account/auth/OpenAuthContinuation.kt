/*
 * Turns an auth url into a navigation route and an argument bundle, then emits the pair on the
 * view model's events flow. The route name comes from AuthViewModel's extractRouteName. Only three
 * names produce a route; any other name emits nothing.
 */
package account.auth

import android.os.Bundle
import androidx.core.net.toUri

import com.gardenor.food.account.auth.AccountAuthViewModel
import com.gardenor.food.auth.AuthViewModel

internal class OpenAuthContinuation(
    private val url: String,
    private val viewModel: AccountAuthViewModel
) {
    suspend operator fun invoke() {
        val routeName = with(AuthViewModel) { url.extractRouteName() }
        val bundle = Bundle()
        val route = when (routeName) {
            "providerPrivacy" -> {
                // The scheme prefix lets the plain url be parsed as a Uri, so its path segments
                // and query can be read. Segments 1 and 2 must exist, or the list lookups throw.
                val uri = (("fake://$url").toUri())
                bundle.putString("provider", uri.pathSegments[1])
                bundle.putString("token", uri.pathSegments[2])
                bundle.putBoolean("needsRelogin", uri.getBooleanQueryParameter("needsRelogin", false))
                "providerPrivacy/{source}/{provider}/{token}?needsRelogin={needsRelogin}"
            }
            "forgottenPassword" -> "forgottenPassword"
            "register" -> "register/{source}"
            else -> null
        }
        if (route != null) {
            viewModel.events.emit(route to bundle)
        }
    }
}
