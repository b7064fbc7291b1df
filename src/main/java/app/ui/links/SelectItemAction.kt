/*
 * Handles a click on one licence chip. A licence with text is stored in the shared state to open
 * its dialog, and any other licence has its URL parsed and passed on.
 */
package app.ui.links

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.core.net.toUri
import app.libinfo.License

internal class SelectItemAction(
    private val selectable: Boolean,
    private val item: License,
    private val onLinkClick: (Uri) -> Unit,
    private val selectedItem: MutableState<License?>
) : () -> Unit {
    override operator fun invoke() {
        if (selectable) {
            selectedItem.value = item
        }
        else {
            onLinkClick(requireNotNull(item.url).toUri())
        }
    }
}
