/*
 * Moves the recipe's focused step when the user toggles a step checkbox, and tracks the event.
 */
package app.recipe

import android.widget.CompoundButton
import app.binding.StepItemBinding
import com.enki.Enki750g.R
import app.ui.listeners2.ItemListener

class StepCheckListener(private val owner: ItemListener) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(view: CompoundButton, checked: Boolean) {
        // Changes tagged as automatic are skipped, so they neither move focus nor track.
        if (view.getTag(R.id.step_check_automatic) != true) {
            (owner.callback as StepItemBinding).step?.apply {
                val viewModel = viewModel
                // Checking step 3 focuses 3, and unchecking it focuses 2.
                viewModel.focusedIndex.value = if (checked) {
                    stepIndex
                } else {
                    stepIndex - 1
                }
                viewModel.trackRecipeEvent("Check_Preparation_steps")
            }
        }
    }
}
