/*
 * Turns SensorManager callbacks into items of a producer channel, sending each non-null accuracy
 * change or event with trySend. trySend never suspends inside the callback, and its failure result
 * is ignored. awaitClose keeps the producer suspended while the listener is registered and
 * unregisters it when the channel closes or is cancelled.
 */
package sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import sensor.SensorUpdate.Accuracy
import sensor.SensorUpdate.Changed

internal suspend fun ProducerScope<SensorUpdate>.sensorFlowProducer(
  sensorManager: SensorManager,
  sensor: Sensor,
  samplingPeriodUs: Int,
) {
  val l = object : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
      if (sensor != null) {
        trySend(Accuracy(sensor, accuracy))
      }
    }

    override fun onSensorChanged(event: SensorEvent?) {
      if (event != null) {
        trySend(Changed(event))
      }
    }
  }
  sensorManager.registerListener(l, sensor, samplingPeriodUs)
  awaitClose {
    sensorManager.unregisterListener(l)
  }
}
