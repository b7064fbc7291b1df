/*
 * Shows the last screen of a step-by-step recipe and turns events from LastStepViewModel into
 * actions. Rating requests open the comment-and-rate screen, UI events start the login flow,
 * intents start activities, and results are passed on to the shared StepByStepViewModel. After a
 * login made in order to rate, the rating that comes back in the result goes to rateAndComment.
 * Each time the fragment resumes, it cancels the "recipe_share" tagging work for the current
 * recipe.
 */
package com.gardenor.food.recipe.step

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.enki.Enki750g.R
import com.google.android.material.snackbar.Snackbar
import com.gardenor.food.auth.AuthResultContract
import com.gardenor.food.auth.LoginResult
import com.gardenor.food.base.BaseActivity
import app.binding.LastStepBinding
import androidx.lifecycle.viewModelScope
import com.gardenor.food.model.Rating
import com.gardenor.food.recipe.comment.CommentAndRateContract
import com.gardenor.food.util.AppUtils.launchWithOptions
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import android.compat.getParcelableCompat
import dev.chrisbanes.insetter.applyInsetter
import app.adapters.emitInViewModel
import kotlinx.coroutines.launch
import app.auth.AuthMode
import app.recipe.step.CommentResultCallback
import app.recipe.step.LastStepFragmentBase
import app.tagging.TaggingWorkScheduler

class LastStepFragment : LastStepFragmentBase() {

    private val binding by FragmentViewBindingProperty(LastStepBinding::class.java)

    /**
     * Built with createViewModelLazy and providers that wrap this fragment, so its store, extras
     * and factory come from those providers and not from the default owner that viewModels() uses
     * for viewModel.
     */
    private val stepViewModel: StepByStepViewModel by createViewModelLazy(
        StepByStepViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )
    val viewModel: LastStepViewModel by viewModels()

    /**
     * Registered as a field initializer because fragments must call registerForActivityResult
     * before they are created.
     */
    private val loginLauncher = registerForActivityResult(AuthResultContract()) {
        when (it) {
            is LoginResult.Success -> {
                when (it.code) {
                    // If the result has no "rating" parcelable, Rating.None is used, so
                    // rateAndComment still runs.
                    LOGIN_FOR_RATE -> (it.data.getParcelableCompat("rating", Rating::class.java) ?: Rating.None).let { rating ->
                        viewModel.viewModelScope.launch { viewModel.rateAndComment(rating) }
                    }
                }
                // Only a CONNECTION-type login shows the confirmation, which is formatted with the
                // user's shortName.
                if (it.connectionType == AuthMode.CONNECTION) {
                    val caller: ActivityResultCaller = this
                    when (caller) {
                        is BaseActivity -> {
                            val message = caller.getString(R.string.connexion_ok_toast, it.user.shortName)
                            caller.showStatusMessage(message)
                        }
                        is Fragment -> Snackbar.make(
                            caller.requireView(),
                            caller.requireContext().getString(R.string.connexion_ok_toast, it.user.shortName),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            else -> Unit
        }
    }
    private val commentAndRateLauncher = registerForActivityResult(CommentAndRateContract(), CommentResultCallback(this))

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first one, so the cancel request is queued again
        // each time the screen comes back.
        viewModel.recipeId.toString().let { recipeId -> TaggingWorkScheduler.enqueueCancelTagging(requireContext(), "recipe_share", recipeId) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@LastStepFragment.viewModel)
            // Pads flowView by the status bar inset so its content is not drawn under the status
            // bar.
            flowView.applyInsetter {
                type(statusBars = true) {
                    padding()
                }
            }
        }
        // Scoped to the view lifecycle, so these collectors stop when the view is destroyed. Each
        // collect suspends, so each one needs its own child launch to run at the same time as the
        // others.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.ratingFlow.collect { (info, rating) ->
                    commentAndRateLauncher.launch(CommentAndRateContract.Input(info, rating))
                }
            }
            launch {
                viewModel.intentFlow.collect { startActivity(it) }
            }
            launch {
                // Re-emits each result into StepByStepViewModel.resultFlow through
                // emitInViewModel.
                viewModel.resultFlow.collect { stepViewModel.resultFlow.emitInViewModel(stepViewModel, it) }
            }
            launch {
                viewModel.uiEventFlow.collect { loginLauncher.launchWithOptions(requireActivity(), it) }
            }
        }
    }

    companion object {
        // Login request code used when the user logs in to rate the recipe
        private const val LOGIN_FOR_RATE = 1
    }
}
