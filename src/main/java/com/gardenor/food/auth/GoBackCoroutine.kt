/*
 * Handles back: a true loginRouteFlow emits a navigation event, otherwise a Cancel result.
 */
package com.gardenor.food.auth

import app.adapters.emitUnit
import kotlinx.coroutines.flow.first

suspend fun AuthViewModel.goBack() {
    when {
        loginRouteFlow.first() -> navigationEvents.emitUnit()
        else -> loginResults.emit(LoginResult.Cancel(authRequestCode))
    }
}
