/*
 * Wraps an arbitrary id and an Int type in a Parcelable key. The init block checks the id's
 * runtime class and rejects any id it does not accept. Every construction, including copy(),
 * therefore fails fast instead of producing a key that cannot be saved.
 */
package com.gardenor.core.list.compose

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class ItemKey(
    val id: @RawValue Any?,
    val type: Int
) : Parcelable {
    init {
        // Only values that can be stored in a Bundle are accepted as ids
        val isValid = id is Boolean ||
                id is Byte ||
                id is Char ||
                id is Double ||
                id is Float ||
                id is Int ||
                id is Long ||
                id is Short ||
                id == null ||
                id is Bundle ||
                id is CharSequence ||
                id is Parcelable ||
                id is BooleanArray ||
                id is ByteArray ||
                id is CharArray ||
                id is DoubleArray ||
                id is FloatArray ||
                id is IntArray ||
                id is LongArray ||
                id is ShortArray ||
                if (id is Array<*>) {
                    // The component type of an array class is never null, so this assertion cannot
                    // throw. The check uses the declared element class, not the contents:
                    // Array<String> passes, but an Array<Any> holding strings fails, because
                    // Object matches none of the four classes.
                    val componentType = id.javaClass.componentType!!
                    Parcelable::class.java.isAssignableFrom(componentType)
                            || String::class.java.isAssignableFrom(componentType)
                            || CharSequence::class.java.isAssignableFrom(componentType)
                            || Serializable::class.java.isAssignableFrom(componentType)
                } else {
                    // Values that are neither arrays nor matched above pass only when they are
                    // Serializable, an IBinder or a Size.
                    id is Serializable || id is IBinder
                            || id is Size
                }
        // An invalid id throws IllegalStateException with this message, so the key is never
        // created.
        check(isValid) { "Id must be saveable in a bundle" }
    }
}
