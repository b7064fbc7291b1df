package ads.list

import bg.t_2
import com.google.android.material.snackbar.Snackbar
import com.gardenor.food.base.BaseActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import l0.u1_2

abstract class BaseSnackbarActivity : BaseActivity() {

    val snackbarEvents = MutableSharedFlow<Pair<String, u1_2>>()

    final override fun showStatusMessage(message: String) {
        // emit suspends, so the message is sent from a launched coroutine. Status messages always
        // use the short duration.
        t_2.v(this).launch {
            ShowSnackbarCoroutine(
                baseSnackbarActivity = this@BaseSnackbarActivity,
                snackbarMessage = message,
                snackbarDuration = Snackbar.LENGTH_SHORT
            ).show()
        }
    }
}
