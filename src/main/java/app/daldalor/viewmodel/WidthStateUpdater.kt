/*
 * Used as a text layout callback, it writes the laid-out text's line count into the shared state.
 */
package app.daldalor.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

internal class WidthStateUpdater(
    val widthState: MutableState<Int?>
) : (TextLayoutResult) -> Unit {
    override fun invoke(layout: TextLayoutResult) {
        widthState.value = layout.lineCount
    }
}
