package startup

import android.os.SystemClock

/** The uptime at which the application was created, the origin of the startup duration. */
object AppStartClock {
    @Volatile
    var applicationCreatedUptime: Long = 0L
        private set

    val isApplicationCreated: Boolean
        get() = applicationCreatedUptime != 0L

    fun onApplicationCreated() {
        applicationCreatedUptime = SystemClock.uptimeMillis()
    }
}
