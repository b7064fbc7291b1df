/*
 * Shows an alert telling the user a recipe timer has ended. show packs the recipe id, title and
 * current flag into arguments, and onCreate copies them into an activity-scoped view model and
 * starts collecting its dismiss events. onCreateDialog then reads the view model to pick the
 * message and buttons. Button handlers emit dismiss events, which close the dialog.
 */
package timer

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.recipe.comment.DialogClickListener
import com.enki.Enki750g.R
import app.base.BaseDialogFragment
import com.gardenor.food.base.BaseActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

class TimerEndedDialogFragment : BaseDialogFragment() {

    /**
     * Scoped to the activity, so its state and dismiss events are shared with anything else in
     * that activity using this view model type.
     */
    val viewModel: TimerEndedViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to an empty bundle, giving id 0, a null title and current
        // false rather than the view model's -1 default.
        val args = arguments ?: Bundle.EMPTY
        viewModel.recipeId = args.getLong(KEY_RECIPE_ID)
        viewModel.recipeTitle = args.getString(KEY_RECIPE_TITLE)
        viewModel.current = args.getBoolean(KEY_CURRENT, false)

        lifecycleScope.launch {
            val dismissEvents = viewModel.dismissEvents
            // Close the dialog whenever a dismiss event is emitted
            launch { dismissEvents.collect { dismissAllowingStateLoss() } }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(R.string.recipe_timer_title)
        builder.setMessage(if (viewModel.current) {
            getString(R.string.recipe_timer_message_current)
        } else {
            getString(R.string.recipe_timer_message, viewModel.recipeTitle)
        })
        // When current is set there is one OK button that just dismisses; otherwise OK dismisses
        // as the negative button and an open button goes to DialogClickListener with 1.
        val (textButton, clickListener) = if (viewModel.current) {
            android.R.string.ok to TimerEndedConfirmListener(this)
        } else {
            builder.setNegativeButton(android.R.string.ok, TimerEndedCancelListener(this))
            R.string.recipe_timer_open to DialogClickListener(this, 1)
        }
        builder.setPositiveButton(textButton, clickListener)
        return builder.create()
    }

    companion object {
        private const val KEY_RECIPE_ID = "recipeId"
        private const val KEY_RECIPE_TITLE = "recipeTitle"
        private const val KEY_CURRENT = "current"

        fun show(fm: FragmentManager, id: Long, title: String?, current: Boolean) {
            val bundle = bundleOf(
                KEY_RECIPE_ID to id,
                KEY_RECIPE_TITLE to title,
                KEY_CURRENT to current,
            )
            TimerEndedDialogFragment::class.java.newInstance().apply {
                arguments = bundle
            }.show(fm, null)
        }

        // Without a recipe id, the dialog refers to the current timer
        fun show(
            activity: BaseActivity,
            id: Long = -1,
            title: String? = null,
            current: Boolean = id == -1L,
        ) {
            show(activity.supportFragmentManager, id, title, current)
        }
    }
}
