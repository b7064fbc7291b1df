/*
 * Starts a picture capture for the recipe screen behind an auth check. Capture is tried only with
 * a logged-in user and stored credentials. An auth rejection leads to one token refresh and one
 * retry. An AuthRetryException coming out of that path makes capturePicture emit a login request
 * on loginEvents.
 */
package app.recipe

import app.adapters.emitUnit
import app.auth.AuthRequest
import app.auth.AuthRetryException
import app.auth.AuthUtils
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.AppUtils
import kotlinx.coroutines.flow.firstOrNull

suspend fun RecipeViewModel.capturePicture() {
    // Failures other than AuthRetryException are dropped here with no effect.
    captureWithAuth().onFailure { throwable: Throwable ->
        if (throwable is AuthRetryException) {
            loginEvents.emit(AuthRequest(source = LoginSource.PICTURE, requestCode = 0))
        }
    }
}

private suspend fun RecipeViewModel.captureWithAuth(): Result<Unit> =
    if (!authManager.isLoggedIn()) {
        AuthUtils.createAuthState()
    } else if (authManager.userCredentials.firstOrNull() == null) {
        AuthUtils.createAuthState()
    } else {
        runCatching { captureImage() }.recoverCatching { throwable: Throwable ->
            if (!AuthUtils.isInvalidAuthOrForbidden(throwable)) throw throwable

            if (!authManager.refresh()) {
                throw AuthRetryException(true)
            }

            if (authManager.userCredentials.firstOrNull() == null) {
                throw AuthRetryException(true)
            }

            captureImage()
        }
    }

private suspend fun RecipeViewModel.captureImage() {
    val isCameraHandled: Boolean = AppUtils.canHandleIntent(0, context)
    val isGalleryHandled: Boolean = AppUtils.canHandleIntent(1, context)
    // With both sources available a single event is emitted, and with neither nothing happens.
    if (isGalleryHandled && isCameraHandled) {
        captureEvents.emitUnit()
    } else if (isGalleryHandled) {
        emitImageCapture(1)
    } else if (isCameraHandled) {
        emitImageCapture(0)
    }
}
