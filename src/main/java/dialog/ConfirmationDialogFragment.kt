/*
 * Shows a confirmation dialog whose texts come from resource ids in its arguments, and reports the
 * outcome through a view model shared with the host activity. show() packs the request id, input
 * bundle and texts into the arguments. onCreate then copies the id and bundle into the view model,
 * and onCreateDialog builds the dialog and starts collecting dismiss events. The positive listener
 * emits the result pair and then a dismiss event, while the negative one emits only a dismiss
 * event; each dismiss event closes the dialog.
 */
package dialog

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import args.FragmentArgument

import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.launch

class ConfirmationDialogFragment : AppCompatDialogFragment() {
    val viewModel by activityViewModels<ConfirmationDialogViewModel>()

    private val code by FragmentArgument<Int>("id")
    private val inputParams by FragmentArgument<Bundle>("inputParams")

    private val title by FragmentArgument<Int>("title")
    private val message by FragmentArgument<Int>("message")
    private val ok by FragmentArgument<Int>("ok")
    private val cancel by FragmentArgument<Int>("cancel")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is activity-scoped, so each new dialog overwrites these values; absent
        // arguments become 0 and an empty bundle.
        viewModel.code = code ?: 0
        viewModel.inputParams = inputParams ?: Bundle.EMPTY
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Dismiss the dialog whenever the view model signals it
        lifecycleScope.launch {
            viewModel.dismissEvents.let { events ->
                launch {
                    events.collect {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }

        return MaterialAlertDialogBuilder(requireContext())
            .apply {
                title?.let(this::setTitle)
                // requireNotNull throws if the message argument is null, so every caller must
                // supply one.
                setMessage(requireNotNull(message))
                setNegativeButton(
                    cancel ?: android.R.string.cancel,
                    NegativeButtonListener(this@ConfirmationDialogFragment)
                )
                setPositiveButton(
                    ok ?: android.R.string.ok,
                    PositiveButtonListener(this@ConfirmationDialogFragment)
                )
            }
            .create()
    }

    companion object {
        /**
         * There is no cancel parameter, so dialogs shown this way never store a "cancel" key.
         */
        fun show(
            fragmentManager: FragmentManager,
            id: Int = 0,
            inputParams: Bundle = Bundle.EMPTY,
            title: Int? = null,
            message: Int,
            ok: Int? = null
        ) {
            val bundle = Bundle().apply {
                putInt("id", id)
                putBundle("inputParams", inputParams)
                // title and ok are stored only when given, so the fallbacks in onCreateDialog can
                // apply.
                title?.let { putInt("title", it) }
                putInt("message", message)
                ok?.let { putInt("ok", it) }
            }
            ConfirmationDialogFragment::class.java.newInstance()
                .apply { arguments = bundle }
                .show(fragmentManager, null)
        }
    }
}
