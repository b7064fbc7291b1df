/*
 * Wraps one suspending call that asks the AuthManager to load.
 */
package com.gardenor.food.debug

import app.auth.AuthManager

class AuthLoadJob(private val authManager: AuthManager) {
    suspend fun run() {
        authManager.load()
    }
}
