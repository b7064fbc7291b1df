/*
 * Ends the login flow with one emission to loginResults. With force set, it sends a Success built
 * from the request code, the given mode, the first non-null current user and resultData; otherwise
 * it sends a Cancel.
 */
package com.gardenor.food.auth

import app.auth.AuthMode
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

suspend fun AuthViewModel.closeAuth(force: Boolean, source: AuthMode) {
    loginResults.emit(
        value = when {
            // Suspends until authManager.currentUser yields a non-null user.
            force -> LoginResult.Success(
                authRequestCode,
                source,
                authManager.currentUser.filterNotNull().first(),
                resultData
            )
            else -> LoginResult.Cancel(authRequestCode)
        }
    )
}
