/*
 * Bottom sheet dialog fragment that hosts the step-by-step onboarding Compose content in a dialog
 * themed with rounded corners, and closes when its button is clicked.
 */
package app.recipe.step

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.food.ui.ThemedContent
import com.enki.Enki750g.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class StepBottomSheetDialog : BottomSheetDialogFragment() {
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val context = this.context
    val themeContext = ContextThemeWrapper(context, R.style.Theme_Food_RoundedBottomSheet)
    val dialog = BottomSheetDialog(themeContext)

    // Built from the dialog's themed context so the composed content picks up the rounded bottom
    // sheet theme; the composition is disposed when the view tree's lifecycle is destroyed.
    val composeView = ComposeView(dialog.context).apply {
      layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        ThemedContent {
          // dismissAllowingStateLoss lets the button close the sheet even after the fragment's
          // state has been saved.
          StepOnboardingContent(
            modifier = Modifier.fillMaxWidth(),
            onClick = { dismissAllowingStateLoss() }
          )
        }
      }
    }

    dialog.setContentView(composeView)
    return dialog
  }
}
