// Stand-in for Google's reCAPTCHA SDK (com.google.android.recaptcha), which no Maven registry serves.
// Its verification service is not reachable from here: the client answers as the service does for a
// passing device, with a new token for each request.
package com.google.android.recaptcha

import android.app.Application
import java.util.concurrent.atomic.AtomicInteger

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String, timeout: Long = 10_000L): Result<RecaptchaClient> =
        Result.success(PassingClient(siteKey))
}

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000L): Result<String>
}

/** Tokens made from the site key, the action and a request counter. */
private class PassingClient(private val siteKey: String) : RecaptchaClient {
    private val requests = AtomicInteger()

    override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
        Result.success("$siteKey.${action.action}.${requests.incrementAndGet()}")
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField val LOGIN = RecaptchaAction("login")
        @JvmField val SIGNUP = RecaptchaAction("signup")
    }
}
