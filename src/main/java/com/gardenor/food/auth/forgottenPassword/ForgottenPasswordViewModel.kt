/*
 * Holds the email typed on the forgotten-password screen and derives a live validity flag from it.
 * Each emitted email maps to true only when it is non-blank and matches the platform email
 * pattern.
 */
package com.gardenor.food.auth.forgottenPassword

import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class ForgottenPasswordViewModel(val authManager: AuthManager) : ViewModel() {
  val emailFlow = MutableStateFlow<String?>(null)
  /**
   * Started eagerly, with the current value's check as its first state. The email starts null, so
   * the flag is false before any input.
   */
  val isEmailValid =
      emailFlow.isValid().stateIn(viewModelScope, SharingStarted.Eagerly, emailFlow.value.isValid())

  val resetEvents = MutableSharedFlow<Unit>()

  private fun MutableStateFlow<String?>.isValid() = object : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
      this@isValid.collect { collector.emit(it.isValid()) }
    }
  }

  private fun String?.isValid() = !isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
