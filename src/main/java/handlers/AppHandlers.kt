package handlers

import android.os.Handler
import android.os.Looper

/**
 * The main thread's handler, for callbacks that SDKs deliver on their own threads.
 */
object AppHandlers {
    val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    /** Runs [block] now when on the main thread, else posts it there. */
    fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.value.post(block)
    }

    /** Posts [block] to the main thread, after what is queued there. */
    fun execute(block: () -> Unit) {
        mainHandler.value.post(block)
    }
}
