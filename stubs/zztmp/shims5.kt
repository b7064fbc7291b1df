package app.lifecycle2
import android.content.Context
import android.app.Activity
class AppLifecycleTracker { val lastActivity: Activity? = null
 companion object { fun getInstance(c: Context?): AppLifecycleTracker = AppLifecycleTracker() } }
