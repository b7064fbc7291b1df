package app.database.migrations

import com.gardenor.food.wire.util.Duration

/**
 * Stores a java.time.Duration as a Wire Duration blob (seconds and nanos); null stays null.
 */
object ObjectBlobConverter {

    fun decode(bytes: ByteArray?): java.time.Duration? {
        if (bytes == null) return null
        val duration = Duration.ADAPTER.decode(bytes)
        return java.time.Duration.ofSeconds(duration.seconds, duration.nanos.toLong())
    }

    fun encode(value: java.time.Duration?): ByteArray? {
        if (value == null) return null
        return Duration.ADAPTER.encode(Duration(value.seconds, value.nano))
    }
}
