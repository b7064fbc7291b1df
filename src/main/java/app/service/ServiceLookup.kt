/*
 * Fetches a Hilt entry point of the requested type from the application reached through any
 * context.
 */
package app.service

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

object ServiceLookup {

	@JvmStatic
	fun <T> getService(
		context: Context,
		serviceClass: Class<T>
	): T {
		return EntryPoints.get(Contexts.getApplication(context.applicationContext), serviceClass)
	}
}
