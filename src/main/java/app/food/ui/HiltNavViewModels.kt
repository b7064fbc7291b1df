package app.food.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.util.findActivity
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

@Composable
fun ViewModelStoreOwner.createHiltViewModelFactory(): ViewModelProvider.Factory? {
    // Return null when not in a Navigation context
    if(this !is NavBackStackEntry) return null

    // In a Navigation context, ensure we obtain a Hilt ViewModel factory
    val context = LocalContext.current
    // findActivity yields null when no activity is reachable from the context; a back-stack entry
    // then fails fast instead of getting a non-Hilt factory.
    val activity = context.findActivity() ?: run {
        throw IllegalStateException("""
        Expected an activity context for creating a HiltViewModelFactory for a NavBackStackEntry but instead found: $context
        """.trimIndent())
    }
    // The entry's own default factory is passed as the delegate.
    return HiltViewModelFactory.createInternal(
        activity,
        /* delegateFactory = */ this.defaultViewModelProviderFactory)
}
