package app.report

import android.util.Log

/**
 * Reports non-fatal errors (server errors of the API) to the app's log.
 */
class ErrorReporter private constructor() {
    fun report(error: Throwable) {
        Log.w("ErrorReporter", error.message, error)
    }

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = instance
    }
}
