// Stand-in for Google's reCAPTCHA SDK (com.google.android.recaptcha), which no Maven registry serves.
// Its verification service is not reachable from here: every client request fails as a network error,
// so the sign-up's failure path runs.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    /** Fails as the real SDK does when it cannot reach the service to set up the site key. */
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10_000L): Result<RecaptchaClient> =
        Result.failure(RecaptchaException(RecaptchaErrorCode.NETWORK_ERROR, "reCAPTCHA service unreachable for key $siteKey"))
}

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000L): Result<String>
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField val LOGIN = RecaptchaAction("login")
        @JvmField val SIGNUP = RecaptchaAction("signup")
    }
}

enum class RecaptchaErrorCode { NETWORK_ERROR }

class RecaptchaException(val errorCode: RecaptchaErrorCode, val errorMessage: String) : Exception(errorMessage)
