package startup

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reports how long the app took from the application's creation to its first screen's resume.
 * Off unless a listener is set: the home screen reports once, on its first resume.
 */
object StartupTracker {
    @Volatile
    var enabled: Boolean = false

    val firstScreenReported = AtomicBoolean(false)

    @Volatile
    var startupDurationListener: ((Long) -> Unit)? = null
}
