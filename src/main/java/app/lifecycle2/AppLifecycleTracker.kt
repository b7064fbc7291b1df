package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.util.weak.WeakReferenceDelegate
import app.util5.ActivityLifecycleAdapter
import app.util5.LongPreference

/**
 * Tracks the application lifecycle state to detect when the app enters or exits the background.
 *
 * Implemented as a singleton that can be initialized once with an application context
 * and accessed throughout the application. Provides callbacks for when the app moves
 * between foreground and background states.
 */
class AppLifecycleTracker(context: Context) {
    /**
     * Both counts rise in trackStarted and trackResumed and fall in the stop and pause callbacks;
     * zero means no activity is started or resumed.
     */
    private var startedActivityCount = 0
    private var resumedActivityCount = 0
    private var initialResume = true
    /**
     * Starts true so the very first start passes the check in trackStarted, while
     * backgroundPending starts false, so that first start notifies no listener.
     */
    private var stopWatchPending = true
    private var backgroundPending = false

    /**
     * Stored in shared preferences, so it outlives the process; it reads 0 until a background
     * transition is first recorded.
     */
    private var lastBackgroundTimestamp: Long by LongPreference(
        context = context,
        prefName = "easy_state_prefs",
        key = "lastBackgroundTimestamp",
        defaultValue = 0,
    )

    private val listeners: MutableSet<StateListener> = mutableSetOf()

    fun addListener(listener: StateListener) {
        listeners.add(listener)
    }

    /**
     * Activity lifecycle callbacks implementation that tracks activity state transitions.
     * Also registers for post-lifecycle events on Android API 29+.
     */
    inner class ActivityCallbacks : ActivityLifecycleAdapter() {

        /**
         * Registers post-lifecycle callbacks when an activity is about to be created.
         */
        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            // onActivityPreCreated is only delivered on API 29+, so these callbacks exist only
            // there; the SDK checks below keep each start and resume counted once.
            activity.registerActivityLifecycleCallbacks(PostLifecycleCallbacks())
        }

        override fun onActivityResumed(activity: Activity) {
            if (Build.VERSION.SDK_INT < 29) {
                trackResumed(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            // Clears only when the stored activity is the one pausing, so a newer activity that
            // already resumed keeps its reference.
            if (lastActivity == activity) {
                lastActivity = null
            }
            resumedActivityCount--
            if (resumedActivityCount == 0) {
                // The 700 ms delay lets the next activity resume and cancel this in trackResumed,
                // so switching activities is not taken as leaving the app.
                handler.postDelayed(backgroundRunnable, 700L)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            if (Build.VERSION.SDK_INT < 29) {
                trackStarted(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if (lastActivity == activity) {
                lastActivity = null
            }
            startedActivityCount--
            onEnterBackground()
        }

        /**
         * Callbacks for activity lifecycle events that occur after the activity's onResume/onStart.
         * Used to track state transitions on Android API 29+ devices.
         */
        inner class PostLifecycleCallbacks : ActivityLifecycleAdapter() {

            override fun onActivityPostResumed(activity: Activity) {
                trackResumed(activity)
            }

            override fun onActivityPostStarted(activity: Activity) {
                trackStarted(activity)
            }
        }
    }

    /**
     * Tracks when an activity is resumed, updating the resumed activity count.
     * Handles initial resume specially to avoid false background detection at startup.
     *
     * @param activity The activity being resumed
     */
    private fun trackResumed(activity: Activity) {
        if (lastActivity != activity) {
            lastActivity = activity
        }
        if (++resumedActivityCount == 1) {
            // On the first resume after launch or after the delayed runnable has run, none is
            // pending, so this resume only clears the flag.
            if (initialResume) {
                initialResume = false
                return
            }
            handler.removeCallbacks(backgroundRunnable)
        }
    }

    /**
     * Tracks when an activity is started, updating the started activity count.
     * Also handles transitioning to foreground state if needed.
     *
     * @param activity The activity being started
     */
    private fun trackStarted(activity: Activity) {
        if (lastActivity != activity) {
            lastActivity = activity
        }
        // Acts only on the 0 to 1 transition, once per background phase: the flag is cleared here
        // and set again in onEnterBackground.
        if (++startedActivityCount == 1 && stopWatchPending) {
            if (backgroundPending) {
                backgroundPending = false
                listeners.forEach { listener ->
                    val current = SystemClock.elapsedRealtime()
                    listener.onShow()
                }
            }
            stopWatchPending = false
        }
    }

    /**
     * Checks if the app has fully entered the background state and notifies listeners.
     * Posted with a delay to avoid false transitions during activity transitions.
     */
    private val backgroundRunnable = Runnable {
        // No activity resumed within the delay: the next resume is taken as a return to the app.
        initialResume = true
        onEnterBackground()
    }

    /**
     * Handles the state transition when the app enters the background.
     * Records the timestamp and notifies listeners when appropriate.
     */
    private fun onEnterBackground() {
        if (startedActivityCount == 0 && initialResume) {
            if (!backgroundPending) {
                backgroundPending = true
                val current = SystemClock.elapsedRealtime()
                lastBackgroundTimestamp = System.currentTimeMillis()
                listeners.forEach { listener ->
                    listener.onHide()
                }
            }
            stopWatchPending = true
        }
    }

    /**
     * Weak reference to the last activity, can be null if no activity is currently active
     */
    var lastActivity by WeakReferenceDelegate<Activity?>(null)
        private set

    /**
     * Handler to manage delayed background transitions
     */
    private val handler: Handler = Handler(Looper.myLooper() ?: throw IllegalArgumentException("Required value was null."))

    /**
     * Initializes activity lifecycle tracking by registering callbacks with the application.
     *
     * @param context Context used to obtain the application context
     */
    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityCallbacks())
    }

    /**
     * Companion object for the singleton implementation
     */
    companion object Factory {
        @Volatile
        private var instance: AppLifecycleTracker? = null

        /**
         * Gets or creates the singleton instance of AppLifecycleTracker.
         *
         * @param context Context used to create the tracker if needed
         * @return The singleton instance of AppLifecycleTracker
         */
        @JvmStatic
        fun getInstance(context: Context): AppLifecycleTracker {
            // With @Volatile, the second null check inside the lock keeps two threads from each
            // building a tracker and registering callbacks twice.
            return instance ?: synchronized(AppLifecycleTracker::class.java) {
                instance ?: AppLifecycleTracker(context).also { instance = it }
            }
        }
    }
}
