/*
 * Shows auth errors for a screen: once the view exists, it collects the provider events of
 * baseViewModel, turns each provider into a string resource through the subclass's getErrorResId,
 * and passes that id to the resultCodes of authViewModel.
 */
package app.auth.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.gardenor.food.auth.AuthViewModel
import app.adapters.emitInViewModel
import app.auth.ConnectionProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

abstract class BaseAuthFragment(@LayoutRes layoutResId: Int) : Fragment(layoutResId) {

    abstract val baseViewModel: BaseAuthViewModel

    abstract val authViewModel: AuthViewModel

    @StringRes
    abstract fun getErrorResId(provider: ConnectionProvider): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is bound to the view lifecycle, so it stops when the view is destroyed, and
        // events emitted while no view is collecting are not received here.
        viewLifecycleOwner.lifecycleScope.launch {
            val events = baseViewModel.events
            launch {
                events.collect(ErrorMessageCollector())
            }
        }
    }

    private inner class ErrorMessageCollector : FlowCollector<ConnectionProvider> {
        override suspend fun emit(value: ConnectionProvider) {
            with(authViewModel) {
                resultCodes.emitInViewModel(this, getErrorResId(value))
            }
        }
    }
}
