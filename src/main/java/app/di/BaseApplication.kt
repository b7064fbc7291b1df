/*
 * Prepares the process as soon as it is created, before any activity runs. It starts app-start
 * timing, and only when the process launches in the foreground does it time how long the home
 * screen takes to resume. It also adds touch tracking to each new window, counts activity
 * creations for AdManager, sends WARN and higher log lines to Crashlytics, and sets up optional
 * error reporting. WorkManager builds workers through a factory that finds the injected worker map
 * on each call. Subclasses decide whether crash reporting is on.
 */
package app.di

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.perf.ScreenTrace
import app.perf.TouchTracker
import app.service.ServiceLookup
import app.startup.AppStartTimer
import app.startup.HomeResumeCallbacks
import app.util5.ActivityLifecycleAdapter
import app.work.WorkerFactoryMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.gardenor.food.ads.AdManager
import com.gardenor.food.util.DefaultConfiguration
import config.CoreConfig
import curtains.Curtains
import curtains.OnRootViewsChangedListener
import curtains.phoneWindow
import curtains.touchEventInterceptors
import curtains.windowAttachCount
import dagger.Lazy
import kotlin.jvm.internal.Ref
import logcat.LogPriority
import logcat.LogcatLogger
import logcat.logcat

abstract class BaseApplication : android.app.Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()

        // HomeResumeCallbacks calls this with the measured duration, which stops the APP_START
        // trace with that duration as its metric.
        val onHomeResumed: (Long) -> Unit = { durationMs ->
            logcat("Performance", LogPriority.DEBUG) { "Time to home resume is $durationMs ms" }
            ScreenTrace.APP_START.stopTrace { putMetric("Full_Start_Time", durationMs) }
        }
        AppStartTimer.start()
        val processInfo = ActivityManager.RunningAppProcessInfo()
        // Fills processInfo with this process's current importance, so a launch for a broadcast or
        // service skips the home-resume timing.
        ActivityManager.getMyMemoryState(processInfo)
        // Time to home resume is only reported when the process starts in the foreground
        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            // Stays true until the main looper runs its first posted message
            val firstPostPending = Ref.BooleanRef()
            firstPostPending.element = true
            // Application.onCreate runs on the main thread, so this is the main looper, and
            // requireNotNull fails fast if it is missing.
            val looper = requireNotNull(Looper.myLooper())
            // The posted message runs only after the current main-looper work, including this
            // onCreate, finishes, and the shared Ref lets HomeResumeCallbacks see the flag turn
            // false at that point.
            Handler(looper).post { firstPostPending.element = false }
            registerActivityLifecycleCallbacks(HomeResumeCallbacks(firstPostPending, onHomeResumed))
        }

        // The listener is told each time a root view is attached or detached across all windows.
        Curtains.onRootViewsChangedListeners.add(WindowCallbackInstaller)
        registerActivityLifecycleCallbacks(ActivityCounterCallbacks())

        // The guard keeps a logger that is already installed instead of installing a second one.
        if (!LogcatLogger.isInstalled) {
            LogcatLogger.install(AppLogger)
        }

        // When disabled, CoreConfig.errorReporter is left as it was.
        if (isCrashReportingEnabled()) {
            CoreConfig.errorReporter = ErrorReporter()
        }
    }

    public final override fun attachBaseContext(base: Context?) {
        // A null base is passed on as null; otherwise every resource lookup uses
        // DefaultConfiguration instead of the device configuration.
        super.attachBaseContext(base?.createConfigurationContext(DefaultConfiguration.defaultConfiguration))
    }

    abstract fun isCrashReportingEnabled(): Boolean

    final override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(InjectingWorkerFactory())
            .setJobSchedulerJobIdRange(1000, Integer.MAX_VALUE)
            .setMinimumLoggingLevel(android.util.Log.WARN)
            .build()

    object AppLogger : LogcatLogger {
        override fun log(priority: LogPriority, tag: String, message: String) {
            // Priority and tag are dropped, so only the message text becomes a Crashlytics
            // breadcrumb.
            FirebaseCrashlytics.getInstance().log(message)
        }

        // Only WARN, ERROR and ASSERT pass, so debug lines such as the home-resume timing are
        // never sent.
        override fun isLoggable(priority: LogPriority) = priority >= LogPriority.WARN
    }

    class ErrorReporter : CoreConfig.ErrorReporter {
        override fun report(e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Factory for [ListenableWorker] instances, delegating to the injected worker factory.
     */
    class InjectingWorkerFactory : WorkerFactory() {
        /**
         * Looks up the provider and the Lazy map on every call, and returns the map's result
         * unchanged; a null result lets WorkManager use its default reflective creation.
         */
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
            ServiceLookup.getService(appContext, WorkerFactoryProvider::class.java).getWorkerFactory().get()
                .createWorker(appContext, workerClassName, workerParameters)
    }

    interface WorkerFactoryProvider {
        fun getWorkerFactory(): Lazy<WorkerFactoryMap>
    }

    class ActivityCounterCallbacks : ActivityLifecycleAdapter() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Counts every creation, including activities recreated after a configuration change.
            AdManager.requestCount++
        }
    }

    object WindowCallbackInstaller : OnRootViewsChangedListener {
        override fun onRootViewsChanged(view: View, added: Boolean) {
            if (added) {
                val window = view.phoneWindow
                // A windowAttachCount of 0 means this is the view's first attach, so TouchTracker
                // is added once per window and not again when the view reattaches.
                if (window != null && view.windowAttachCount == 0) {
                    window.touchEventInterceptors.add(TouchTracker)
                }
            }
        }
    }
}
