/*
 * Shared base for auth screens that owns a loading flag and a stream of failed providers, which
 * BaseAuthFragment collects. handleError logs a failure, clears loading and then emits the
 * provider. registerErrorCleaning links an input field to its error code, so that editing the
 * field clears the error.
 */
package app.auth.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthException
import app.auth.AuthManager
import app.auth.ConnectionProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

abstract class BaseAuthViewModel(val authManager: AuthManager) : ViewModel() {

    val loading = MutableStateFlow(false)
    val events = MutableSharedFlow<ConnectionProvider>()

    fun registerErrorCleaning(
        field: MutableStateFlow<String?>,
        error: MutableStateFlow<Int>
    ) {
        viewModelScope.launch {
            launch {
                // Because field is a StateFlow, collection starts with its current value, so the
                // error is reset to 0 right at registration as well as on each later change.
                field.collect(ErrorCleaningEmitter(error))
            }
        }
    }

    suspend fun handleError(provider: ConnectionProvider, exception: Exception?) {
        val toLog = when (exception) {
            is ApiException -> {
                // Play services failures are wrapped so the log shows the readable name of the
                // status code.
                AuthException(CommonStatusCodes.getStatusCodeString(exception.statusCode), exception)
            }
            else -> exception
        }
        logcat(LogPriority.WARN) {
            val message = "Error while logging with provider ${provider.displayName}"
            if (message.isNotBlank() && toLog != null) {
                "$message : ${toLog.asLog()}"
            } else if (toLog != null) {
                toLog.asLog()
            } else {
                message
            }
        }
        loading.value = false
        // This emit waits until each current collector has received the provider, and if none is
        // subscribed the event is lost.
        events.emit(provider)
    }

    // Resets the error code to 0 whenever the field emits a new value.
    private class ErrorCleaningEmitter(
        private val resultCodes: MutableStateFlow<Int>
    ) : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            resultCodes.value = 0
        }
    }
}
