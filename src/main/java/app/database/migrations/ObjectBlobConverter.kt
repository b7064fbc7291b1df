package app.database.migrations

import android.support.v4.media.b_2
import com.gardenor.food.wire.util.Duration
import java.io.Serializable

object ObjectBlobConverter : b_2() {

    /**
     * Example: 90 seconds and 500000000 nanos become Duration.ofSeconds(90, 500000000).
     */
    override fun c0(serializable: Serializable): Any {
        val duration = Duration.ADAPTER.decode(serializable as ByteArray)
        return java.time.Duration.ofSeconds(duration.seconds, duration.nanos.toLong())
    }

    /**
     * Non-Duration input throws ClassCastException.
     */
    override fun d0(obj: Any): Any {
        obj as java.time.Duration
        val duration = Duration(obj.seconds, obj.nano)
        return Duration.ADAPTER.encode(duration)
    }
}
