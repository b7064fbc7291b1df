/*
 * Applies the result of an authenticated comment-and-rate action to its view model. On success it
 * launches one tracking job for each field that was submitted, rating or comment, and then emits a
 * tagging bundle that holds both values, nulls included. On failure it logs a warning with the
 * stack trace and clears the in-progress flag. invoke suspends until the tagging emit returns,
 * while the tracking jobs run separately on the given scope.
 */
package app.recipe.comment

import androidx.core.os.bundleOf

import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.recipe.comment.CommentAndRateViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class CommentAndRateResultCoroutine(
    private val result: Result<AuthentifiedAction.CommentAndRate.Output>,
    private val viewModel: CommentAndRateViewModel,
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        result.onSuccess { value ->
            val rating = value.rating
            val comment = value.comment

            // Tracking runs in NonCancellable so it completes even if the scope is cancelled
            if (rating != null) {
                coroutineScope.launch {
                    withContext(NonCancellable) {
                        viewModel.trackEvent("Add_Rating")
                    }
                }
            }

            if (comment != null) {
                coroutineScope.launch {
                    withContext(NonCancellable) {
                        viewModel.trackEvent("Comments_Add")
                    }
                }
            }

            // This is sent even when both fields are null, so listeners get a bundle on every
            // success.
            viewModel.taggingEvents.emit(bundleOf("rating" to rating, "comment" to comment))
        }

        val error: Throwable? = result.exceptionOrNull()
        if (error != null) {
            coroutineScope.logcat(LogPriority.WARN) {
                val message = "Unable to rate or comment"
                val hasMessage = !message.isBlank()
                val stackTrace = error.asLog()
                if (hasMessage) "$message : $stackTrace" else stackTrace
            }
            // Only the failure path resets inProgress here, and the success path leaves it
            // unchanged.
            viewModel.inProgress.value = false
        }
    }
}
