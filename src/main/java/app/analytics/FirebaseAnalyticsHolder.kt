/*
 * Lazily builds one FirebaseAnalytics instance from the default FirebaseApp's application context
 * and caches it. The volatile fast-path read plus a locked second check means concurrent first
 * reads create it only once.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.FirebaseApp

object FirebaseAnalyticsHolder {
    @Volatile
    private var analytics: FirebaseAnalytics? = null
    private val lock = Any()

    val firebaseAnalytics: FirebaseAnalytics
        get() {
            analytics?.let { return it }
            synchronized(lock) {
                return analytics ?: run {
                    val app = FirebaseApp.getInstance()
                    val instance = FirebaseAnalytics.getInstance(app.applicationContext)
                    analytics = instance
                    instance
                }
            }
        }
}
