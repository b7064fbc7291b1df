/*
 * Runs one of four actions on an untyped target when executed; kind chooses both the action and
 * the type that target is cast to.
 */
package androidx.activity

import adloader.AdLoader
import com.batch.android.module.PendingWork

class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> ActivityTask.execute(target as ActivityTask)
            // This branch always fails.
            1 -> throw NullPointerException()
            2 -> PendingWork.execute(target as PendingWork)
            else -> (target as AdLoader.AdLoaderCallback).onError()
        }
    }
}
