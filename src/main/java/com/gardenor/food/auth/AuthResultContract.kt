/*
 * Launches the login screen for an AuthRequest and turns its reply into a LoginResult.
 * createIntent copies the request fields into extras. getSynchronousResult answers at once,
 * without starting the screen, when a session is logged in with a known user, unless shouldReturn
 * is set. parseResult reads the "result" extra and turns any non-OK reply into a Cancel.
 */
package com.gardenor.food.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult
import app.auth.AuthMode
import app.auth.AuthRequest
import app.auth.AuthStorageProvider
import app.service.ServiceLookup
import android.compat.getParcelableExtraCompat

/**
 * The return contract for login
 */
class AuthResultContract : ActivityResultContract<AuthRequest, LoginResult>() {

    override fun createIntent(context: Context, input: AuthRequest): Intent =
        Intent(context, AuthActivity::class.java).putExtras(Bundle().apply {
            putInt("authRequestCode", input.requestCode)
            putBundle("resultData", input.resultData)
            putString("source", input.source.name)
            putBoolean("force", input.shouldReturn)
        }).setData(null)

    override fun getSynchronousResult(context: Context, input: AuthRequest): SynchronousResult<LoginResult>? {
        // With shouldReturn set, the screen is always launched, even with an active session.
        if (input.shouldReturn) return null
        val storageProvider = ServiceLookup.getService(context, AuthStorageProvider::class.java)
        val sessionStore = storageProvider.sessionStore
        val isConnected = sessionStore.isLoggedIn.value
        val currentUser = sessionStore.currentUser.value
        return when {
            // Returning null makes the framework launch the activity, so a logged-in flag without
            // a user still goes through login.
            !isConnected || currentUser == null -> null
            else -> SynchronousResult(
                LoginResult.Success(
                    code = input.requestCode,
                    connectionType = AuthMode.CONNECTION,
                    user = currentUser,
                    data = input.resultData
                )
            )
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): LoginResult {
        // A missing intent or extra counts as Cancel(-1).
        val result = intent?.getParcelableExtraCompat("result", LoginResult::class.java) ?: LoginResult.Cancel(-1)
        return when {
            // Example: RESULT_CANCELED carrying Success with code 7 becomes Cancel(7). A Cancel
            // payload, or any payload with RESULT_OK, is returned unchanged.
            resultCode != Activity.RESULT_OK && result !is LoginResult.Cancel -> LoginResult.Cancel(result.code)
            else -> result
        }
    }
}
