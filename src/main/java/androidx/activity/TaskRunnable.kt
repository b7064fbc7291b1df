/*
 * Runs one of seven actions on an untyped target when executed, with kind selecting both the
 * action and the cast. Any kind outside 0 to 5 falls through to the toggle update.
 */
package androidx.activity

import android.content.Context
import com.batch.android.tasks.BackgroundTask
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.source.dash.DashMediaSource
import io.didomi.sdk.ToggleUpdater
import io.didomi.sdk.view.mobile.DidomiToggle
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import startup.ContextTask

class TaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as OnBackPressedDispatcher).onBackPressed()
            1 -> {
                val context = target as Context
                // Each kind-1 run builds a new executor with zero core threads, at most one thread
                // and an unbounded queue. With a keep-alive of 0 ms, its single worker ends as
                // soon as it is idle.
                ThreadPoolExecutor(
                    0,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    LinkedBlockingQueue<Runnable>()
                ).execute(ContextTask(context, 0))
            }
            2 -> BackgroundTask.execute(target as BackgroundTask)
            3 -> {
                val reference = target as DefaultDrmSessionManager.PreacquiredSessionReference
                // isReleased guards against a second run, so the session is released and the
                // reference removed from its owner's list at most once.
                if (!reference.isReleased) {
                    val session = reference.session
                    if (session != null) {
                        session.release(reference.eventDispatcher)
                    }
                    reference.`this$0`.preacquiredSessionReferences.remove(reference)
                    reference.isReleased = true
                }
            }
            4 -> (target as DashMediaSource).processManifest(false)
            5 -> (target as () -> Unit).invoke()
            else -> ToggleUpdater.update(target as DidomiToggle)
        }
    }
}
