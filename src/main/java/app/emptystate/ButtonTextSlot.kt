/*
 * Shows a button's text as a plain Text inside the caller's row scope.
 */
package app.emptystate

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class ButtonTextSlot(private val text: String, private val style: Int) {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = text)
    }
}
