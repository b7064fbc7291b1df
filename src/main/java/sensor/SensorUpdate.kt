/*
 * Models the two kinds of sensor callback as values, with equality and hashing written by hand so
 * that Changed compares its float array by content.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent

/**
 * Sensor updates as a Flow item.
 */
public sealed class SensorUpdate {
  /**
   * Sensor accuracy changed.
   */
  public class Accuracy(public val sensor: Sensor, public val accuracy: Int) : SensorUpdate() {
    override fun toString(): String = "Accuracy(sensor=$sensor, accuracy=$accuracy)"

    override fun equals(other: Any?): Boolean = when {
      this === other -> true
      other !is Accuracy -> false
      sensor != other.sensor -> false
      accuracy != other.accuracy -> false
      else -> true
    }

    override fun hashCode(): Int {
      var result = sensor.hashCode()
      result = 31 * result + accuracy
      return result
    }
  }

  /**
   * Sensor update changed.
   */
  public class Changed(
    public val sensor: Sensor,
    public val accuracy: Int,
    public val timestamp: Long,
    public val values: FloatArray,
  ) : SensorUpdate() {
    /**
     * Keeps the event's values array itself rather than a copy, so any later write to that array
     * shows through this object.
     */
    public constructor(event: SensorEvent) : this(
      sensor = event.sensor,
      accuracy = event.accuracy,
      timestamp = event.timestamp,
      values = event.values,
    )

    override fun toString(): String = "Changed(sensor=$sensor, accuracy=$accuracy, " +
      "timestamp=$timestamp, values=${values.contentToString()})"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Requires the exact class, unlike the is-check in Accuracy; both give the same result
      // because neither class is open.
      if (other?.javaClass != javaClass) return false

      other as Changed

      if (sensor != other.sensor) return false
      if (accuracy != other.accuracy) return false
      if (timestamp != other.timestamp) return false
      if (!values.contentEquals(other.values)) return false

      return true
    }

    override fun hashCode(): Int {
      var result = sensor.hashCode()
      result = 31 * result + accuracy
      result = 31 * result + timestamp.hashCode()
      // The content hash matches the contentEquals used in equals, so equal readings produce equal
      // hashes.
      result = 31 * result + values.contentHashCode()
      return result
    }
  }
}
