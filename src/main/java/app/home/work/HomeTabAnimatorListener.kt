/*
 * Shows the activity's animated view when an appearing animation starts and sets it GONE when a
 * disappearing one ends, so the view stays visible for the whole animation either way.
 */
package app.home.work

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.gardenor.food.home.HomeActivity

class HomeTabAnimatorListener(
	val activity: HomeActivity,
	val visible: Boolean
) : AnimatorListenerAdapter() {
	override fun onAnimationEnd(animation: Animator) {
		if (!visible) activity.animatedView().visibility = View.GONE
	}

	override fun onAnimationStart(animation: Animator) {
		if (visible) activity.animatedView().visibility = View.VISIBLE
	}
}
