/*
 * Turns a Snackbar length constant into a Compose duration and emits it, paired with the message,
 * on the activity's snackbar event flow.
 */
package ads.list

import com.google.android.material.snackbar.Snackbar
import androidx.compose.material3.SnackbarDuration

class ShowSnackbarCoroutine(
    private val baseSnackbarActivity: BaseSnackbarActivity,
    private val snackbarMessage: String,
    private val snackbarDuration: Int
) {
    /**
     * LENGTH_INDEFINITE and LENGTH_LONG map directly, while LENGTH_SHORT and any other value
     * become Short.
     */
    suspend fun show() {
        baseSnackbarActivity.snackbarEvents.emit(
            Pair(
                snackbarMessage, when (snackbarDuration) {
                    Snackbar.LENGTH_INDEFINITE -> SnackbarDuration.Indefinite
                    Snackbar.LENGTH_LONG -> SnackbarDuration.Long
                    else -> SnackbarDuration.Short
                }
            )
        )
    }
}
