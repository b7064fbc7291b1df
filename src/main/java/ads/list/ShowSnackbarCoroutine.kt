package ads.list

import com.google.android.material.snackbar.Snackbar
import l0.u1_2

class ShowSnackbarCoroutine(
    private val baseSnackbarActivity: BaseSnackbarActivity,
    private val snackbarMessage: String,
    private val snackbarDuration: Int
) {
    suspend fun show() {
        // Any duration other than LENGTH_INDEFINITE or LENGTH_LONG, including custom millisecond
        // values, maps to Short.
        baseSnackbarActivity.snackbarEvents.emit(
            Pair(
                snackbarMessage, when (snackbarDuration) {
                    Snackbar.LENGTH_INDEFINITE -> u1_2.Indefinite
                    Snackbar.LENGTH_LONG -> u1_2.Long
                    else -> u1_2.Short
                }
            )
        )
    }
}
