/*
 * Property delegate that holds its value only weakly, so reads return null once the referent is
 * collected; assigning null clears the reference.
 */
package app.util.weak

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakReferenceDelegate<T>(valueParam: T?) {

    private var ref: WeakReference<T>? = valueParam?.let(::WeakReference)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = value?.let(::WeakReference)
    }
}
