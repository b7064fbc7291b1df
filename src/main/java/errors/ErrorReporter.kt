package errors

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Collections
import java.util.WeakHashMap

/**
 * Guards code that must never crash the app: a guarded class or object whose code once threw is
 * reported to Crashlytics and is disabled from then on, so its callers skip it.
 */
object ErrorReporter {
    private val disabled: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmStatic
    fun isDisabled(target: Any): Boolean = target in disabled

    @JvmStatic
    fun report(target: Any, error: Throwable) {
        disabled.add(target)
        try {
            FirebaseCrashlytics.getInstance().recordException(error)
        } catch (e: IllegalStateException) {
            // Firebase is not started in this process: the error stays in the log only.
            Log.w("ErrorReporter", "Disabled $target after an error", error)
        }
    }
}
