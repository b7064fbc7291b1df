/*
 * Holds the two streams that link an AuthentifiedActionUseCase to its actions: actionResults
 * carries login requests to launch, and actionEvents carries finished action results to
 * handleAction.
 */
package com.gardenor.food.auth.actions

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.ViewModel
import app.auth.AuthManager
import app.auth.AuthRequest
import auth.AuthentifiedActionResult
import kotlinx.coroutines.flow.MutableSharedFlow

@SuppressLint("StaticFieldLeak")
class AuthentifiedActionViewModel(
    val context: Context,
    val authManager: AuthManager
) : ViewModel() {
    /**
     * With no replay or buffer, emit suspends until every collector takes the value, and the value
     * is lost when nobody is collecting.
     */
    val actionResults = MutableSharedFlow<AuthRequest>()
    val actionEvents = MutableSharedFlow<AuthentifiedActionResult>()

    companion object
}
