/*
 * Builds a debug dialog in Compose: a centered title showing a fixed literal, an alert dialog
 * whose text field edits a log host, and button labels that show the platform OK string. The
 * dialog content holds no state of its own. The caller owns the host text and the visibility
 * state, passes the current value in, and receives edits and confirmation through callbacks.
 */
package app.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import app.food.ui2.AppAlertDialog
import analytics3.DialogState

private val composableTitle: @Composable () -> Unit = {
    Text(
        "6.1.5(369) / 2.1.5b1",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
}

/**
 * The text field is controlled: it shows only logHost, so onLogHostChanged must write each edit
 * back into the caller's state, or typing has no visible effect. Dismissing hides the dialog
 * through dialogState, while confirming only calls onConfirm.
 */
@OptIn(ExperimentalMaterial3Api::class)
private val composableDialogContent:
        @Composable
        (
            dialogState: DialogState,
            title: String,
            logHost: String,
            onLogHostChanged: (String) -> Unit,
            onConfirm: () -> Unit
        ) -> Unit =
    { dialogState, title, logHost, onLogHostChanged, onConfirm ->
        AppAlertDialog(
            onDismissRequest = { dialogState.setVisible(false) },
            confirmButton = {
                TextButton(onClick = onConfirm, content = composableConfirmButton)
            },
            title = {
                Text(title)
            },
            text = {
                TextField(
                    value = logHost,
                    onValueChange = onLogHostChanged,
                    keyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Uri),
                )
            }
        )
    }

/**
 * The confirm button reads this property only when the dialog composes, so declaring it after
 * composableDialogContent is fine.
 */
private val composableConfirmButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(android.R.string.ok))
}

private val composableDismissButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(android.R.string.ok))
}

private val composableCloseButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(android.R.string.ok))
}
