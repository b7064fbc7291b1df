/*
 * Holds a confirmation dialog's request id and input bundle, plus the dismiss and result event
 * flows.
 */
package dialog

import android.os.Bundle

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableSharedFlow

class ConfirmationDialogViewModel : ViewModel() {
    var code: Int = 0
    var inputParams: Bundle = Bundle.EMPTY

    val dismissEvents = MutableSharedFlow<Unit>()
    val resultEvents = MutableSharedFlow<Pair<Int, Bundle>>()
}
