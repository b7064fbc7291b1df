package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import app.util3.d_2

object FirebaseAnalyticsHolder {
    @Volatile
    private var analytics: FirebaseAnalytics? = null
    private val lock = Any()

    val firebaseAnalytics: FirebaseAnalytics
        get() {
            // Lock-free fast path; @Volatile makes an instance published by another thread visible
            // here.
            analytics?.let { return it }
            synchronized(lock) {
                // Re-checked under the lock so racing callers create only one instance.
                return analytics ?: run {
                    val app = d_2.c()
                    app.a()
                    val instance = FirebaseAnalytics.getInstance(app.a)
                    analytics = instance
                    instance
                }
            }
        }
}
