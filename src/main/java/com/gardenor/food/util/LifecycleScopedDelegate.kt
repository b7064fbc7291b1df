/*
 * Provides a property delegate for a fragment whose value is made on first read, cached, and
 * released when the fragment's view lifecycle is destroyed. getValue creates the value under a
 * lock, registers Cleaner and drops the creator, and Cleaner later passes the value to
 * destroyCallback and empties the cache.
 */
package com.gardenor.food.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty

abstract class LifecycleScopedDelegate<R : Any, T : Any>(
    create: (R) -> T,
    val destroyCallback: (T) -> Unit
) {
    var createCallback: ((R) -> T)? = create

    @Suppress("LeakingThis")
    val cleaner = Cleaner()

    @Volatile
    var cachedValue: Any? = UNSET

    operator fun getValue(thisRef: R, property: KProperty<*>): T {
        val valueLocal = cachedValue
        if (valueLocal !== UNSET) {
            @Suppress("UNCHECKED_CAST")
            return valueLocal as T
        }

        // The cache is checked again under the lock, so threads that race past the first check
        // create only one value.
        return synchronized(this) {
            val lockedValue = cachedValue
            if (lockedValue !== UNSET) {
                @Suppress("UNCHECKED_CAST")
                lockedValue as T
            } else {
                // The creator is cleared after the first creation, so a read after Cleaner has
                // emptied the cache fails this require instead of creating the value again.
                val createCallbackLocal = createCallback
                require(createCallbackLocal != null) { "Required value was null." }
                // thisRef must be a Fragment whose view exists, because the cast and
                // viewLifecycleOwner below throw otherwise.
                val newValue = createCallbackLocal(thisRef)
                cachedValue = newValue
                // Make sure we get to close the cached value when the fragment view is destroyed
                (thisRef as Fragment).viewLifecycleOwner.lifecycle.addObserver(cleaner)
                // We won't need this reference anymore
                createCallback = null
                newValue
            }
        }
    }

    private companion object {
        /** Marks that no value is cached. */
        val UNSET = Any()
    }

    inner class Cleaner : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // The observer removes itself, and the cache is reset to UNSET even when nothing was
            // stored.
            owner.lifecycle.removeObserver(this)
            val valueLocal = cachedValue
            if (valueLocal !== UNSET) {
                @Suppress("UNCHECKED_CAST")
                destroyCallback(valueLocal as T)
            }
            cachedValue = UNSET
        }
    }
}
