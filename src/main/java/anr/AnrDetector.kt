/*
 * Scans the ActivityManager's error-state processes for a not-responding entry with this app's
 * uid. For each hit it captures the main thread's current stack as a JSON array of frame strings.
 * It sends an AnrReport only when that text differs from the last one sent and
 * AnrUtils.shouldReport allows it. The last stack text is kept in object state, so repeated checks
 * during one freeze send a single report. Failures go to ErrorReporter instead of being thrown.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import errors.ErrorReporter
import org.json.JSONArray
import reports.AnrReport
import reports.AnrUtils
import tasks.ActionTask
import java.util.concurrent.Executors

internal object AnrDetector {

    private val uid = Process.myUid()

    private val executor = Executors.newSingleThreadScheduledExecutor()

    /**
     * Starts empty and is compared as whole text, so the same frames in the same order count as a
     * repeat.
     */
    private var lastStackTrace: String = ""

    private val reportBuffer = ActionTask(1)

    @JvmStatic
    fun checkForAnr(activityManager: ActivityManager) {
        if (ErrorReporter.isDisabled(AnrDetector::class.java)) return
        try {
            activityManager.processesInErrorState?.forEach { errorInfo ->
                if (errorInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                    && errorInfo.uid == uid) // only "not responding" errors of the current process.
                {
                    val mainThread = Looper.getMainLooper().thread
                    val stackTrace = mainThread.stackTrace// get the stack trace of the main thread "the UI thread".
                    val stackTraceText = JSONArray().also {
                        stackTrace.forEach { stack ->
                            it.put(stack.toString())
                        }
                    }.toString() // just for track ANR not get stacktrace of the same ANR repeatedly.
                    if (stackTraceText != lastStackTrace && AnrUtils.shouldReport(mainThread)
                    )
                    {
                        lastStackTrace = stackTraceText
                        AnrReport(errorInfo.shortMsg, stackTraceText).send()
                    }
                }
            }
        } catch (err: Throwable) {
            ErrorReporter.report(AnrDetector::class.java, err)
        }
    }
}
