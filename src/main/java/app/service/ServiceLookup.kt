package app.service

import android.content.Context
import app.context.ContextUtils
import ui.UiUtils

object ServiceLookup {

	@JvmStatic
	fun <T> getService(
		context: Context,
		serviceClass: Class<T>
	): T {
		// Always resolves against the application, whichever Context was passed.
		return UiUtils.getComponent(serviceClass, ContextUtils.getApplication(context.applicationContext))
	}
}
