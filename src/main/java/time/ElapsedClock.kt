package time

import android.os.SystemClock
import java.time.Clock
import java.time.Instant
import java.time.ZoneId

/**
 * Clock reporting the time elapsed since boot instead of the wall-clock time.
 */
class ElapsedClock(private val zone: ZoneId) : Clock() {
    override fun getZone() = zone
    override fun withZone(zone: ZoneId) = ElapsedClock(zone)
    /**
     * Epoch millis here count from boot, including deep sleep. Its instants compare only with this
     * clock's own.
     */
    override fun instant() = Instant.ofEpochMilli(SystemClock.elapsedRealtime())
    override fun millis(): Long = SystemClock.elapsedRealtime()
}
