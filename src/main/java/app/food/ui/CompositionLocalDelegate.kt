/*
 * Lazily builds one static CompositionLocal per delegate on first read. Its default throws with
 * the property's name, so a read without a provider fails.
 */
package app.food.ui

import android.annotation.SuppressLint
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlin.reflect.KProperty

/**
 * Convenience delegate to ensure CompositionLocal value is set up.
 */
class CompositionLocalDelegate<T> {
    @SuppressLint("CompositionLocalNaming")
    @Volatile
    var cachedValue: ProvidableCompositionLocal<T>? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): ProvidableCompositionLocal<T> {
        // The field is volatile and is checked again under the lock, so concurrent first reads
        // still create only one local.
        return cachedValue ?: synchronized(this) {
            cachedValue ?: staticCompositionLocalOf<T> {
                error("CompositionLocal ${property.name} not present")
            }.also { cachedValue = it }
        }
    }
}
