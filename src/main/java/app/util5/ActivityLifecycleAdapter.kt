/*
 * Gives every activity lifecycle callback an empty body, so subclasses override only the ones they
 * need.
 */
package app.util5

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {

	override fun onActivityCreated(
		activity: Activity,
		savedInstanceState: Bundle?
	) {
	}

	/**
	 * This is final, so subclasses cannot react to destruction; onActivitySaveInstanceState is
	 * final in the same way.
	 */
	final override fun onActivityDestroyed(
		activity: Activity
	) {
	}

	override fun onActivityPaused(
		activity: Activity
	) {
	}

	override fun onActivityResumed(
		activity: Activity
	) {
	}

	final override fun onActivitySaveInstanceState(
		activity: Activity,
		outState: Bundle
	) {
	}

	override fun onActivityStarted(
		activity: Activity
	) {
	}

	override fun onActivityStopped(
		activity: Activity
	) {
	}
}
