/*
 * Sets loading, then emits the auth manager's Google sign-in intent on intentFlow.
 */
package app.auth.login

import android.content.Intent
import com.gardenor.food.auth.login.LoginViewModel

internal suspend fun loginWithGoogleCoroutine(model: LoginViewModel) {
    model.loading.value = true
    val intent: Intent = model.authManager.getSignInIntent()
    model.intentFlow.emit(intent)
}
