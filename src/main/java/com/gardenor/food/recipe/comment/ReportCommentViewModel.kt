/*
 * Sends a report about a comment, with a message kept in saved state, and tells the UI the outcome
 * through one-shot event flows. reportComment reads the message and commentId, checks login and
 * credentials, emits authorizedEvents before each request, and runs the request so that cancelling
 * the scope does not stop it. On success it emits successEvents. On failure it logs a warning, and
 * an AuthRetryException also emits retryEvents.
 */
package com.gardenor.food.recipe.comment

import app.adapters.emitUnit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.RatingApi
import app.auth.AuthManager
import app.auth.AuthRetryException
import app.auth.AuthUtils
import flowutil.getMutableStateFlow
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class ReportCommentViewModel(
    private val authManager: AuthManager,
    private val api: RatingApi,
    handle: SavedStateHandle
) : ViewModel() {

    companion object {}

    /**
     * Set this before calling reportComment, because every request sends it as it is; the default
     * is 0.
     */
    var commentId = 0L

    val message: MutableStateFlow<String?> = handle.getMutableStateFlow(viewModelScope, "message", null as String?)
    /**
     * The seed is taken from the current message, so hasMessage is right even before the mapped
     * flow first emits.
     */
    val hasMessage: StateFlow<Boolean> = message
        .map { it.isNullOrBlank() == false }
        .stateIn(viewModelScope, SharingStarted.Eagerly, message.value.isNullOrBlank() == false)

    val successEvents = MutableSharedFlow<Unit>()
    val retryEvents = MutableSharedFlow<Unit>()
    val authorizedEvents = MutableSharedFlow<Unit>()

    fun reportComment() {
        // A null or blank message returns at once, so nothing is launched and no event fires.
        val commentMessage = message.value?.takeIf { it.isBlank() == false } ?: return
        viewModelScope.launch {
            // A request failing on authentication is only retried with refreshed credentials when this is set
            val retryOnAuthError = false
            val result: Result<Unit> = run {
                // Without a login or credentials, the result comes from AuthUtils.createAuthState
                // and no request is made.
                if (authManager.isLoggedIn() == false) return@run AuthUtils.createAuthState()
                val credentials = authManager.credentials.firstOrNull() ?: return@run AuthUtils.createAuthState()

                authorizedEvents.emitUnit()

                // NonCancellable lets the report finish even if viewModelScope is cancelled while
                // it is in flight.
                val firstResult = withContext(NonCancellable) {
                    runCatching {
                        api.reportComment(commentId, credentials.id, credentials.token, commentMessage)
                    }
                }
                val firstError = firstResult.exceptionOrNull() ?: return@run firstResult
                runCatching {
                    // While the flag is false, the first error is rethrown unchanged and no
                    // refresh is tried.
                    if (retryOnAuthError == false || AuthUtils.isInvalidAuthOrForbidden(firstError) == false) throw firstError
                    if (authManager.refresh() == false) throw AuthRetryException(true)
                    val refreshed = authManager.credentials.firstOrNull() ?: throw AuthRetryException(true)

                    authorizedEvents.emitUnit()

                    withContext(NonCancellable) {
                        runCatching {
                            api.reportComment(commentId, refreshed.id, refreshed.token, commentMessage)
                        }
                    }.getOrThrow()
                }
            }
            if (result.isSuccess) {
                successEvents.emitUnit()
            }
            result.onFailure { error ->
                logcat(LogPriority.WARN) {
                    val prefix = "Unable to report comment"
                    val hasPrefix = prefix.isBlank() == false
                    val description = error.asLog()
                    if (hasPrefix) "$prefix : $description" else description
                }
                // Only this error type triggers retryEvents; other failures are only logged.
                if (error is AuthRetryException) {
                    retryEvents.emitUnit()
                }
            }
        }
    }

}
