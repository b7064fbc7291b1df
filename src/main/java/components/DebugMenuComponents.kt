/*
 * Thin composables that forward their arguments unchanged to Material 3 controls. The button also
 * adds a width rule, and the dialog is built without a dismiss button.
 */
package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The debug menu's controls: Material 3 ones, buttons across the menu's width. */
@Composable
fun DebugMenuButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // fillMaxWidth is chained onto whatever modifier the caller passes; it never replaces it.
    Button(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        Text(text)
    }
}

@Composable
fun DebugMenuSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Switch(checked = checked, onCheckedChange = onCheckedChange)
}

@Composable
fun DebugMenuRadioButton(selected: Boolean, onClick: (() -> Unit)?) {
    // A null onClick leaves the radio button unclickable, for display only.
    RadioButton(selected = selected, onClick = onClick)
}

@Composable
fun DebugMenuDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
) {
    AlertDialog(onDismissRequest = onDismissRequest, confirmButton = confirmButton, title = title, text = text)
}
