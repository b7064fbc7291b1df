/*
 * Reports a comment through a dialog whose layout is bound to ReportCommentViewModel. The OK
 * button is enabled only while the view model's hasMessage flow emits true, and pressing it calls
 * reportComment. A retry event from the view model launches the login flow. A successful login
 * calls reportComment again and, for a CONNECTION login, shows a welcome snackbar. A success event
 * closes the dialog, and the comment id is read from the fragment arguments under COMMENT_ID_KEY.
 */
package app.recipe.comment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.auth.AuthMode
import app.auth.AuthRequest
import app.base.BaseDialogFragment
import app.binding.ReportCommentDialogBinding
import com.enki.Enki750g.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.gardenor.food.auth.AuthResultContract
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.recipe.comment.ReportCommentViewModel
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.AppUtils.launchWithOptions
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import kotlinx.coroutines.launch

class ReportCommentDialog : BaseDialogFragment() {
    private val viewModel: ReportCommentViewModel by createViewModelLazy(
        ReportCommentViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )
    /**
     * Registration happens in a property initializer because registerForActivityResult must be
     * called before the fragment reaches the CREATED state.
     */
    private val loginLauncher: ActivityResultLauncher<AuthRequest> =
        registerForActivityResult(AuthResultContract(), LoginResultCallback(this, this))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding : ReportCommentDialogBinding = ReportCommentDialogBinding.inflate(layoutInflater)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.comments_report_title)
            .setView(binding.root)
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .create()
    }

    override fun onResume() {
        super.onResume()
        (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            viewModel.reportComment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collector runs only while the fragment is at least STARTED, when the dialog and its
        // button exist, and pauses when it is stopped.
        lifecycleScope.launchWhenStarted {
            launch {
                viewModel.hasMessage.collect { enabled ->
                    (dialog as? AlertDialog)?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = enabled
                }
            }
        }
        // These collectors run for the whole lifecycle scope, so retry and success events keep
        // being handled while the fragment is stopped.
        lifecycleScope.launch {
            launch {
                viewModel.retryEvents.collect {
                    loginLauncher.launchWithOptions(requireActivity(), AuthRequest(LoginSource.COMMENTS))
                }
            }
            launch {
                viewModel.successEvents.collect {
                    dismissAllowingStateLoss()
                }
            }
            // These two lines run straight away in the parent coroutine, before the child
            // collectors start. A missing key or null arguments both give 0L.
            viewModel.commentId = arguments?.getLong(COMMENT_ID_KEY) ?: 0L
            viewModel.message.value = null
        }
    }

    /**
     * ReportCommentDialog passes itself as both arguments.
     */
    private class LoginResultCallback(private val caller: ActivityResultCaller, private val fragment: ReportCommentDialog) :
        ActivityResultCallback<LoginResult> {

        override fun onActivityResult(result: LoginResult) {
            when (result) {
                is LoginResult.Success -> {
                    // Signed in: the report goes on, and the dialog closes once it is sent.
                    fragment.viewModel.reportComment()
                    // Only a CONNECTION login gets the welcome message; other modes just resume
                    // the report.
                    if (result.connectionType == AuthMode.CONNECTION)
                        // Here caller is this dialog, so the Fragment branch is the one taken; a
                        // dialog has no view of its own, so the snackbar goes on its activity's.
                        when (caller) {
                            is BaseActivity -> caller.showStatusMessage(
                                caller.getString(R.string.connexion_ok_toast, result.user.shortName))
                            is Fragment -> Snackbar.make(caller.requireActivity().findViewById<View>(android.R.id.content)!!,
                                caller.requireContext().getString(R.string.connexion_ok_toast, result.user.shortName),
                                Snackbar.LENGTH_LONG)
                                .show()
                        }
                }
                else -> Unit
            }
        }
    }

    companion object {
        /**
         * Argument key for the id of the comment being reported, read with getLong in onCreate.
         */
        const val COMMENT_ID_KEY = "commentId"
    }
}
