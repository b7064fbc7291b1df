/*
 * Shows the Material 3 alert dialog with its container, icon, title and text colors taken from the
 * app theme and with no tonal elevation. The title and text slots are wrapped so their content
 * gets the theme's title and text styles through ProvideTextStyle, while a null slot stays null
 * and the dialog leaves it out.
 */
package app.food.ui2

import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.food.ui.FoodTheme as AppTheme

/**
 * Material 3 alert dialog using the app's colors and text styles for the title and text.
 */
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    properties: DialogProperties = DialogProperties(),
) {
    // Both styles are read here in the composable scope and captured by the title and text
    // wrappers below.
    val titleStyle = AppTheme.typography.title
    val textStyle = AppTheme.typography.text
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { confirmButton() },
        modifier = modifier,
        dismissButton = dismissButton?.let { content -> { content() } },
        icon = icon,
        title = title?.let { content -> { ProvideTextStyle(titleStyle, content) } },
        text = text?.let { content -> { ProvideTextStyle(textStyle, content) } },
        containerColor = AppTheme.colors.background,
        iconContentColor = AppTheme.colors.text,
        titleContentColor = AppTheme.colors.text,
        textContentColor = AppTheme.colors.body,
        tonalElevation = 0.dp,
        properties = properties,
    )
}
