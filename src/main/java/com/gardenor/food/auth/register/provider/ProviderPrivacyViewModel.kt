/*
 * Holds the state of the sign-up screen where a user coming from an external provider accepts the
 * terms before the account is created. The provider, token, source and relogin flag are read once
 * from the SavedStateHandle. The age and terms checkbox values are stored there as state flows.
 * canContinue is built from those two values. Outside callers report the result through
 * onAccountCreated or onLoginError. Each of these clears isLoading and then emits a one-shot event
 * on a shared flow, which the UI collects.
 */
package com.gardenor.food.auth.register.provider

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import app.adapters.emitUnit
import app.auth.AuthManager
import app.auth.ConnectionProvider
import com.enki.Enki750g.R
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.AppUtils.getRequired
import flowutil.AllTrueFlow
import flowutil.getMutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class ProviderPrivacyViewModel(
    context: Context,
    val authManager: AuthManager,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val termsUrl: Uri = Uri.parse(context.getString(R.string.terms_url))
    val cpuUrl: Uri = Uri.parse(context.getString(R.string.cpu_url))
    val isLoading = MutableStateFlow(false)
    val provider = ConnectionProvider.valueOf(savedStateHandle.getRequired("provider"))
    val token = savedStateHandle.getRequired<String>("token")
    /**
     * get returns null when the key is absent, so comparing with true turns a missing flag into
     * false.
     */
    val needsRelogin = savedStateHandle.get<Boolean>("needsRelogin") == true
    val source = LoginSource.valueOf(savedStateHandle.getRequired<String>("source"))

    val minimalAgeRequired = context.resources.getBoolean(R.bool.register_minimal_age)
    /**
     * When the age check is not required, this starts true so it never blocks canContinue. When it
     * is required, it starts false until the user accepts.
     */
    val minimalAgeAccepted =
        savedStateHandle.getMutableStateFlow(viewModelScope, "minimalAge", !minimalAgeRequired)
    val termsAccepted = savedStateHandle.getMutableStateFlow(viewModelScope, "terms", false)
    /**
     * Built only from the age and terms flags, so the newsletter choice never affects it. It
     * starts collecting at once because of Eagerly, and its value is false until the combined flow
     * emits.
     */
    val canContinue: StateFlow<Boolean> =
        AllTrueFlow(arrayOf<Flow<Boolean>>(minimalAgeAccepted, termsAccepted))
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val newsletterAccepted =
        savedStateHandle.getMutableStateFlow(viewModelScope, "newsletter", false)

    /**
     * These flows have no replay or buffer, so emit suspends until every subscriber has received
     * the value, and a value emitted while nobody collects is lost.
     */
    val registrationCompleted = MutableSharedFlow<Unit>()
    val loginFailed = MutableSharedFlow<ConnectionProvider>()
    val urlEvents = MutableSharedFlow<Uri>()
    val intentEvents = MutableSharedFlow<Intent>()

    /**
     * Suspends because emitting on registrationCompleted can wait for its collectors.
     */
    suspend fun onAccountCreated() {
        isLoading.value = false
        // The analytics event records the screen's source tag and the provider's connection key.
        val event = Analytics().event("Account_created")
        event.addString("from_create_account", source.tag)
        event.addString("Account_from", provider.connectionKey)
        event.send()
        registrationCompleted.emitUnit()
    }

    suspend fun onLoginError(exception: Exception?) {
        logcat(LogPriority.WARN) {
            var message = "Error while logging with provider ${provider.displayName}"
            // Append the exception's log text, or use it alone when the message is blank
            if (!message.isBlank() && exception != null) {
                message = "$message : ${exception.asLog()}"
            } else if (exception != null) {
                message = exception.asLog()
            }
            message
        }
        // The loading flag is cleared before the failure is emitted, so the UI is no longer
        // loading when it reacts to loginFailed.
        isLoading.value = false
        // Emits the provider so the collector knows which sign-in failed.
        loginFailed.emit(provider)
    }

    companion object
}
