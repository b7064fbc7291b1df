package app.startup

import android.os.SystemClock

/**
 * Measures the app's start: [start] is called when the application is created, and
 * [elapsedMillis] gives the time spent since then.
 */
object AppStartTimer {
    private var startUptimeMillis = 0L

    fun start() {
        startUptimeMillis = SystemClock.uptimeMillis()
    }

    fun elapsedMillis(): Long = SystemClock.uptimeMillis() - startUptimeMillis
}
