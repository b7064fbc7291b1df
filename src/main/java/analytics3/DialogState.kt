package analytics3

import androidx.compose.runtime.mutableStateOf

/**
 * Whether a dialog is shown; reading [visible] in composition recomposes it on change.
 */
class DialogState(visible: Boolean) {
  val visible = mutableStateOf(visible)

  fun setVisible(visible: Boolean) {
    this.visible.value = visible
  }
}
