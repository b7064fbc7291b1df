package tasks

import app.perf.TouchTracker

/**
 * An action the app posts to the main thread, chosen by kind. Kind 2 (TouchTracker): the tap is
 * over once the click it started, posted while the touch was dispatched, has run, so it is
 * forgotten and a later screen start does not count from it.
 */
class ActionTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> TouchTracker.lastTap = null
        }
    }
}
