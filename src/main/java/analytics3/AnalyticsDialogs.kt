/*
 * Draws the default analytics dialog: a title, a text field for the host and an OK button. The
 * field and button only forward edits and clicks to the callbacks they are given, so the caller
 * keeps the state and does the saving. Dismissing from outside closes the dialog through the
 * dialog state without saving.
 */
package analytics3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.res.stringResource

object AnalyticsDialogs {

  /**
   * Uses the platform OK string, so the label follows the device language.
   */
  val okButtonContent: @Composable (RowScope) -> Unit =
    {
      Text(stringResource(android.R.string.ok))
    }

  /**
   * Its signature matches the content parameter of showAnalyticsDialog. The dismiss lambda is
   * remembered per dialog state object. The field uses a URI keyboard with autocorrect off, so
   * host text is not altered while typing.
   */
  val dialogContent: @Composable (dialogState: DialogState, dialogTitle: String, logHost: String, onLogHostChanged: (String) -> Unit, onConfirm: () -> Unit) -> Unit =
    {
      dialogState: DialogState, dialogTitle: String, logHost: String, onLogHostChanged: (String) -> Unit, onConfirm: () -> Unit ->
      val onDismissRequest = remember(dialogState) {
        { dialogState.setVisible(false) }
      }
      AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {

          TextButton(
            onClick =
            onConfirm,

            content =
            okButtonContent
          )
        },
        title = {
          Text(dialogTitle)
        },
        text = {
          TextField(
            value = logHost,
            onValueChange = onLogHostChanged,
            keyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Uri)
          )
        }
      )
    }
}
