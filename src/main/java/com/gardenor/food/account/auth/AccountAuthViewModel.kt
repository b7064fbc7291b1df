/*
 * Exposes the AuthManager's login StateFlow unchanged, plus a shared flow of string and optional
 * Bundle pairs for one-off events.
 */
package com.gardenor.food.account.auth

import android.os.Bundle
import androidx.lifecycle.ViewModel
import app.auth.AuthManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

class AccountAuthViewModel(authManager: AuthManager) : ViewModel() {

    val isLoggedIn: StateFlow<Boolean> = authManager.isLoggedIn

    val events = MutableSharedFlow<Pair<String, Bundle?>>()
}
