/*
 * Exposes the auth manager's login state directly and a shared flow of name and optional Bundle
 * pairs for other code to emit and collect.
 */
package com.gardenor.food.favorite

import android.os.Bundle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import app.auth.AuthManager

class FavoriteViewModel(
    authManager: AuthManager
) : ViewModel() {

    val isLoggedIn: StateFlow<Boolean?> = authManager.isLoggedIn

    val events = MutableSharedFlow<Pair<String, Bundle?>>()
}
