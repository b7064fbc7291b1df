/*
 * Turns a tap in the image type dialog into view model events. It first emits the mapped type on
 * selectionFlow, then a dismiss signal, in the view model's coroutine scope rather than on the
 * click thread.
 */
package image.type

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.adapters.emitUnit
import kotlinx.coroutines.launch

class ImageTypeClickListener(private val imageTypeDialogFragment: ImageTypeDialogFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, pos: Int) {
        with(imageTypeDialogFragment) {
            viewModel.viewModelScope.launch {
                // Position 0 selects type 1, position 1 selects type 0; other positions are ignored
                when (pos) {
                    ImageTypeDialogFragment.DEFAULT_TYPE -> { viewModel.selectionFlow.emit(1) }
                    1 -> { viewModel.selectionFlow.emit(0) }
                    else -> return@launch
                }
                // This is reached only after a valid selection, so taps at other positions leave
                // the dialog open.
                viewModel.dismissFlow.emitUnit()
            }
        }
    }
}
