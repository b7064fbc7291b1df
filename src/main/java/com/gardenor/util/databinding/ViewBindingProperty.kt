/*
 * Property delegate that creates a ViewBinding on its first read, which must happen on the main
 * thread. It calls the binding class's static bind(View) reflectively on the view the subclass
 * finds, then caches the result. At the same moment it registers a Cleaner with the lifecycle
 * owner. On destroy, the Cleaner passes the binding to the host if the host is a
 * ViewBindingInitializer, then clears the cache so a later read binds again.
 */
package com.gardenor.util.databinding

import android.os.Looper
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty
import androidx.viewbinding.ViewBinding

@PublishedApi
internal abstract class ViewBindingProperty<R, T : ViewBinding> {
    private var binding: T? = null
    private val cleaner = Cleaner()

    abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: R, property: KProperty<*>): T {
        // The cache and observer registration have no locking, so reads are confined to the main
        // thread.
        check(Looper.myLooper() == Looper.getMainLooper()) { "Current thread is not the main thread" }

        return binding ?: thisRef.let {
            // The safe cast leaves owner null for hosts that do not implement
            // ViewBindingInitializer, so onDestroy then skips the callback.
            cleaner.owner = it as? ViewBindingInitializer<T>
            getLifecycleOwner(thisRef).lifecycle.addObserver(cleaner)

            // Every subclass must extend FragmentViewBindingProperty2; its class's static
            // bind(View) is invoked reflectively.
            val reflectionProperty = this as FragmentViewBindingProperty2<R, T>
            val method = reflectionProperty.viewBindingClass.getMethod("bind", View::class.java)
            method.invoke(null, reflectionProperty.findView(thisRef)) as T
        }.also { binding = it }
    }

    private inner class Cleaner : DefaultLifecycleObserver {
        var owner: ViewBindingInitializer<T>? = null

        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            // binding is set right after the observer is added, so it is non-null here unless bind
            // itself threw.
            this.owner?.initialize(requireNotNull(binding))
            this.owner = null
            // Clearing the cache makes the next getValue rebind and register the observer again.
            binding = null
        }
    }
}
