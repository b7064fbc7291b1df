/*
 * Activity base that sends status messages as message and duration pairs on a shared flow, which
 * ObserveSnackbarCoroutine collects into a Compose snackbar host.
 */
package ads.list

import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.gardenor.food.base.BaseActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

abstract class BaseSnackbarActivity : BaseActivity() {

    val snackbarEvents = MutableSharedFlow<Pair<String, SnackbarDuration>>()

    /**
     * Each message is emitted as a short snackbar in lifecycleScope, so this function returns
     * without waiting for the emission.
     */
    final override fun showStatusMessage(message: String) {
        lifecycleScope.launch {
            ShowSnackbarCoroutine(
                baseSnackbarActivity = this@BaseSnackbarActivity,
                snackbarMessage = message,
                snackbarDuration = Snackbar.LENGTH_SHORT
            ).show()
        }
    }
}
