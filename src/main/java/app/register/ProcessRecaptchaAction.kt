/*
 * Gets a signup reCAPTCHA token and, if it is not blank, registers the account from the fields
 * held in the view model. Every failure goes to handleError with the EMAIL provider and then ends
 * the function, so onAccountCreated runs only after register completes without throwing.
 */
package app.register

import android.app.Application
import android.os.Build
import app.auth.ConnectionProvider
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.gardenor.food.auth.register.RegisterViewModel
import java.io.File

suspend fun processRecaptcha(application: Application, key: String, viewModel: RegisterViewModel) {
    val provider = ConnectionProvider.EMAIL
    val recaptchaClient =
        Recaptcha.getClient(application, key)
            .getOrElse { e ->
                viewModel.handleError(provider, Exception(e))
                // This non-local return leaves processRecaptcha itself, not just the lambda, and
                // the same holds for the token lambda below.
                return
            }

    val recaptchaResult: Result<String> = recaptchaClient.execute(RecaptchaAction.SIGNUP)
    val token: String? = recaptchaResult.getOrElse { e ->
        viewModel.handleError(provider, Exception(e))
        return
    }

    // A missing or blank token is reported with a null exception.
    if (token == null || token.isBlank()) {
        viewModel.handleError(provider, null)
        return
    }
    try {
        // A null email, password, nickname or newsletter flag throws, and the catch below reports
        // it. The avatar alone may be null.
        val email: String = viewModel.email.value
            ?: throw IllegalArgumentException("Required value was null.".toString())
        val password: String = viewModel.password.value
            ?: throw IllegalArgumentException("Required value was null.".toString())
        val nickname: String = viewModel.nickname.value
            ?: throw IllegalArgumentException("Required value was null.".toString())
        val avatar: File? = viewModel.avatarFile.value
        val it: Boolean = viewModel.newsletterAccepted.value
            ?: throw IllegalArgumentException("Required value was null.".toString())
        viewModel.authManager
            .register(email, password, nickname, token, avatar, it)
    } catch (e: Exception) {
        viewModel.handleError(provider, e)
        return
    }
    try {
        // AutofillManager exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewModel.autofillManager?.commit()
        }
        viewModel.onAccountCreated()
    } catch (e: Exception) {
        viewModel.handleError(provider, e)
    }
}
