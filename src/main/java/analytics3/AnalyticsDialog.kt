/*
 * Shows a dialog for editing the analytics server host while the given dialog state is visible,
 * handing the drawing to a content composable. The edited host lives in remembered state seeded
 * from AnalyticsServerConfig; confirming writes it to that config and to the "analytics" shared
 * preferences, then hides the dialog.
 */
package analytics3

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import config.AnalyticsServerConfig

@Composable
fun showAnalyticsDialog(dialogState: DialogState = rememberDialogState(), content: @Composable (dialogState: DialogState, dialogTitle: String, logHost: String, onLogHostChanged: (String) -> Unit, onConfirm: () -> Unit) -> Unit = AnalyticsDialogs.dialogContent) {
  val context = LocalContext.current
  // Seeded once while in composition, with a null server becoming an empty string, so later config
  // changes do not overwrite text being edited.
  val (logHost, onLogHostChanged) = remember { mutableStateOf(AnalyticsServerConfig.getServer().orEmpty()) }
  if (dialogState.visible.value) {
    // Rebuilt on each recomposition, so it saves the host as shown at the moment of the click.
    val onConfirm = {
      val logHostSafe = logHost
      AnalyticsServerConfig.setServer(logHostSafe)
      val sp = context.getSharedPreferences("analytics", Context.MODE_PRIVATE)
      val ed = sp.edit()
      ed.putString("analyticsServer", logHostSafe)
      ed.apply()
      dialogState.setVisible(false)
    }

    content(dialogState, "Adresse du serveur d'analytics", logHost, onLogHostChanged, onConfirm)
  }
}

/**
 * Remembered so the same state object survives recomposition.
 */
@Composable
fun rememberDialogState() =
  remember { DialogState(false) }
