/*
 * Runs an authenticated action and publishes either its result on actionEvents or a login request
 * on actionResults; an invalid-or-forbidden failure gets one retry after a credential refresh when
 * requestAuthOnFail is set.
 */
package auth

import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionViewModel
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.firstOrNull
import app.auth.AuthRequest
import app.auth.AuthRetryException
import app.auth.AuthUtils.createAuthState
import app.auth.AuthUtils.isInvalidAuthOrForbidden

suspend fun AuthentifiedActionViewModel.doActionCoroutine(
  requestAuthOnFail: Boolean,
  action: AuthentifiedAction
) {
  // Without a login or stored credentials the action is not run, and createAuthState supplies the
  // result instead.
  var result: Result<Any?> = if (!authManager.isLoggedIn()) {
    createAuthState()
  } else {
    val credentials = authManager.credentials.firstOrNull()
    if (credentials == null) {
      createAuthState()
    } else {
      action.doAction(context, credentials)
    }
  }
  val exception = result.exceptionOrNull()
  if (exception != null) {
    // runCatching keeps any rethrown or new exception as the failed result instead of letting it
    // escape.
    result = runCatching {
      if (!requestAuthOnFail || !isInvalidAuthOrForbidden(exception)) {
        throw exception
      }
      // Forbidden, so forcing a login update
      val reAuth = authManager.refresh()
      if (!reAuth) {
        throw AuthRetryException(true)
      }
      val credentials = authManager.credentials.firstOrNull()
      if (credentials == null) {
        throw AuthRetryException(true)
      }
      action.doAction(context, credentials).getOrThrow()
    }
  }
  // Only an AuthRetryException turns into a login request; any other failure is emitted as a
  // normal result.
  val retryLoginException = result.exceptionOrNull() as? AuthRetryException
  if (retryLoginException == null) {
    // We're good !
    // => update the result in the flow
    val actionEvent = AuthentifiedActionResult(action, result)
    actionEvents.emit(actionEvent)
  } else {
    // The action is carried in resultData, and shouldReturn copies the exception's retryable flag.
    val retryAuthRequest = AuthRequest(
      action.loginSource,
      resultData = bundleOf("action" to action),
      shouldReturn = retryLoginException.retryable
    )
    actionResults.emit(retryAuthRequest)
  }
}
