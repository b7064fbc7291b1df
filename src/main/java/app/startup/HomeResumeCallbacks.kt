package app.startup

import android.app.Activity
import android.os.Bundle
import app.util5.ActivityLifecycleAdapter
import com.gardenor.food.home.HomeActivity
import kotlin.jvm.internal.Ref

/**
 * Reports the time from the application's start to the first resume of the home screen, once,
 * when the start was a launch: the first activity was created while [firstPostPending] was still
 * set (before the main looper ran the application's first posted message).
 */
class HomeResumeCallbacks(
    private val firstPostPending: Ref.BooleanRef,
    private val onHomeResumed: (Long) -> Unit,
) : ActivityLifecycleAdapter() {

    private var firstActivityCreated = false
    private var launched = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!firstActivityCreated) {
            firstActivityCreated = true
            launched = firstPostPending.element && savedInstanceState == null
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is HomeActivity) {
            activity.application.unregisterActivityLifecycleCallbacks(this)
            if (launched) onHomeResumed(AppStartTimer.elapsedMillis())
        }
    }
}
