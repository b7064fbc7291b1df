/*
 * On each layout change, measures the onboarding stub's bounds in the container's coordinates and
 * stores them in the articles onboarding view model's canShowState. It locks on the activity
 * because contentBounds is a shared Rect, and returns early when the stub has no root.
 */
package app.home.work

import android.view.View
import com.gardenor.food.home.HomeActivity
import util.toBounds

class OnboardingLayoutListener(val activity: HomeActivity) : View.OnLayoutChangeListener {
	override fun onLayoutChange(
		v: View?,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int
	) {
		synchronized(activity) {
			val fragment = activity.viewBinding.content.onboardingStub.root ?: return
			with(activity.viewBinding.container) {
				fragment.getDrawingRect(activity.contentBounds)
				offsetDescendantRectToMyCoords(fragment, activity.contentBounds)
				activity.articlesOnboardingViewModelDelegate.value.apply {
					canShowState.value =
							activity.contentBounds.toBounds()
				}
			}
		}
	}
}
