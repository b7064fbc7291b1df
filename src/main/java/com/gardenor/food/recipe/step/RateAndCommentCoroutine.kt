/*
 * Sends a rating from the last step screen and asks for a login when authentication blocks it.
 * rateAndComment calls submitRating, which checks the login and credentials, and sendRating then
 * pushes the rating into ratingFlow. An AuthRetryException failure becomes an AuthRequest event
 * that carries the rating in its result data.
 */
package com.gardenor.food.recipe.step

import app.auth.AuthRequest
import app.auth.AuthRetryException
import app.auth.AuthUtils
import androidx.core.os.bundleOf
import com.gardenor.food.model.Rating
import com.gardenor.food.tagging.source.LoginSource
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun LastStepViewModel.rateAndComment(rating: Rating) {
    // Because retry is false here, any error from sendRating is returned as it is and the refresh
    // branch is not taken.
    submitRating(rating, retry = false)
        .onFailure { exception ->
            if (exception is AuthRetryException) {
                val bundle = bundleOf("rating" to rating)
                uiEventFlow.emit(
                    AuthRequest(LoginSource.COMMENTS, requestCode = 1, resultData = bundle)
                )
            }
        }
}

private suspend fun LastStepViewModel.submitRating(rating: Rating, retry: Boolean): Result<Unit> {
    // With no login, or no credentials emitted, sending is skipped and the state from AuthUtils is
    // returned instead.
    if (!authManager.isLoggedIn() || authManager.credentials.firstOrNull() == null) {
        return AuthUtils.createAuthState()
    }

    val result = runCatching { sendRating(rating = rating) }
    val e = result.exceptionOrNull() ?: return result
    return runCatching {
        // Refreshing only happens when retry is set and the error is invalid-auth or forbidden;
        // any other error is rethrown into the failure result.
        if (!retry || !AuthUtils.isInvalidAuthOrForbidden(e)) {
            throw e
        }
        // Renew the login once, then send the rating again
        if (!authManager.refresh()) {
            throw AuthRetryException(true)
        }
        if (authManager.credentials.firstOrNull() == null) {
            throw AuthRetryException(true)
        }
        runCatching { sendRating(rating = rating) }.getOrThrow()
    }
}

private suspend fun LastStepViewModel.sendRating(rating: Rating) {
    val thisState = ratingState.value
    // Falls back to the current rating state when no value was picked
    val thisRating = if (rating is Rating.Value) rating else thisState
    ratingFlow.emit(recipeInfo.ratingInfo to thisRating)
}
