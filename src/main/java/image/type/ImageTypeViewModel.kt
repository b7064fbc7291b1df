/*
 * Holds two shared flows with no replay or buffer that carry the picked image type and dismiss
 * requests between the dialog and its parent.
 */
package image.type

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class ImageTypeViewModel : ViewModel() {

    companion object {

    }

    val selectionFlow = MutableSharedFlow<Int>()
    val dismissFlow = MutableSharedFlow<Unit>()
}
