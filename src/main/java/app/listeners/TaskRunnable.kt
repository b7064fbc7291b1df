/*
 * Runs one of two captured actions on a thread, with kind choosing which one. Kind 0 finishes a
 * custom-tab login: it processes the Bundle with q and then reports the outcome through F. Any
 * other kind passes a dispatcher's a and b values and an exception to a DRM listener's Y.
 */
package app.listeners

import android.os.Bundle
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.google.android.exoplayer2.drm.e_2
import core.SdkException

class TaskRunnable(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {
    override fun run() {
        // kind selects which captured action runs
        when (kind) {
            0 -> post2processIntent(handler = first, request = second, values = third)
            else -> handleDrmEventRunnable(dispatcher = first, listener = second, error = third)
        }
    }

    private fun post2processIntent(handler: Any?, request: Any?, values: Any?) {
        (handler as CustomTabLoginMethodHandler)
        (request as LoginClient.Request)
        val bundle = values as Bundle
        try {
            // If q throws SdkException, the success call to F is skipped, so F runs once, either
            // with the bundle or with the error.
            handler.q(bundle, request)
            handler.F(request, bundle, null)
        } catch (error: SdkException) {
            handler.F(request, null, error)
        }
    }

    private fun handleDrmEventRunnable(dispatcher: Any?, listener: Any?, error: Any?) {
        (dispatcher as e_2.a_2)
        (listener as e_2)
        (error as Exception)
        // The exception is passed unchanged, together with the dispatcher's two fields.
        listener.Y(dispatcher.a, dispatcher.b, error)
    }
}
