/*
 * Intercepts touch events; on each ACTION_UP it posts a cache update with the event time before
 * dispatch, and an action task after it.
 */
package app.perf

import android.view.MotionEvent
import handlers.AppHandlers
import tasks.ActionTask
import curtains.DispatchState
import curtains.TouchEventInterceptor

object TouchTracker : TouchEventInterceptor {
	data class Tap(val startTime: Long)

	@JvmField
	var lastTap: Tap? = null

	override fun intercept(motionEvent: MotionEvent, dispatch: (MotionEvent) -> DispatchState): DispatchState {
		val isUp = motionEvent.action == MotionEvent.ACTION_UP
		if (isUp) AppHandlers.mainHandler.value.post(CacheUpdateTask(motionEvent.eventTime))

		// Every event, including ACTION_UP, is still passed to dispatch.
		val result = dispatch(motionEvent)
		if (isUp) AppHandlers.mainHandler.value.post(ActionTask(2))
		return result
	}
}
