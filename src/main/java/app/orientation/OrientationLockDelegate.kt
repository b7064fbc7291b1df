package app.orientation

import android.content.pm.ActivityInfo
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Holds the fullscreen flag of [controller]. A change locks the orientation that matches the new
 * mode (landscape in fullscreen, portrait outside it) and starts the controller's listener, which
 * hands rotation back to the sensor once the device is held that way.
 */
class OrientationLockDelegate(
    initialValue: Boolean,
    private val controller: FullscreenController
) : ObservableProperty<Boolean>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (oldValue == newValue) return
        controller.activity.requestedOrientation = if (newValue) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (controller.orientationListener.canDetectOrientation()) {
            controller.orientationListener.enable()
        }
    }
}
