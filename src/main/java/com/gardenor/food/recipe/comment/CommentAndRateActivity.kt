/*
 * Screen where the user rates and comments on a recipe, which hands the outcome back to its caller
 * as an activity result. The view model emits two event streams. Submit events go through an
 * authentication-gated use case, whose outcome is passed back to the view model. A tagging event
 * carries a bundle that becomes the RESULT_OK extras before the screen closes. Callers build the
 * intent with the companion's Context extension, which packs the recipe info and the starting
 * rating as extras.
 */
package com.gardenor.food.recipe.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import ads.list.BaseSnackbarActivity
import com.enki.Enki750g.R
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase
import app.binding.ActivityRateAndCommentBinding
import com.gardenor.food.model.Rating
import com.gardenor.util.databinding.ActivityViewBindingProperty
import kotlinx.coroutines.launch

class CommentAndRateActivity : BaseSnackbarActivity() {

    private val binding by ActivityViewBindingProperty(ActivityRateAndCommentBinding::class.java)
    val viewModel: CommentAndRateViewModel by viewModels()

    fun getRootLayout(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_rate_and_comment)
        // Reads the delegated property once, so the calls below share one binding instance.
        val binding = binding

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            show()
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.apply {
            lifecycleOwner = this@CommentAndRateActivity
            setViewModel(this@CommentAndRateActivity.viewModel)
        }

        // Both collectors run as separate child coroutines, so waiting on one stream never blocks
        // the other. They run only while the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            launch {
                viewModel.taggingEvents.collect { result ->
                    setResult(RESULT_OK, Intent().putExtras(result))
                    // The screen closes after the first tagging event. The caller's contract turns
                    // this OK intent into a Success.
                    finish()
                }
            }

            launch {
                viewModel.commentAndRateEvents.collect { event ->
                    rateAction.execute(event)
                }
            }
        }

        // This is the default outcome when the user leaves before any tagging event. A later
        // setResult(RESULT_OK, ...) replaces it.
        setResult(RESULT_CANCELED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button closes the screen and keeps the cancelled result.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Declared as a Context extension, so the contract calls it inside
         * with(CommentAndRateActivity.Companion).
         */
        fun Context.createIntent(info: CommentAndRateViewModel.RecipeInfo, initialRating: Rating): Intent =
            Intent(this, CommentAndRateActivity::class.java).putExtras(
                bundleOf(
                    "info" to info,
                    "initialRating" to initialRating
                )
            ).setData(null)
    }

    /**
     * Built while the activity itself is constructed, so the use case observes the lifecycle from
     * its first event.
     */
    private val rateAction = CommentAndRateActionUseCase(this)
        .also(lifecycle::addObserver)

    /**
     * Forwards each authenticated action's outcome to the view model of the screen it was created
     * with.
     */
    private class CommentAndRateActionUseCase(private val screen: CommentAndRateActivity) :
        AuthentifiedActionUseCase() {
        override fun handleAction(action: AuthentifiedAction, result: Result<Any?>) {
            // A failed or cancelled action gives null, so the form can be sent again.
            screen.viewModel.onCommentAndRateResult(result.getOrNull() as AuthentifiedAction.CommentAndRate.Result?)
        }
    }
}
