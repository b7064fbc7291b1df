package com.gardenor.util.databinding

import android.os.Looper
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty
import q5.a_2
import reflection.getMethod

@PublishedApi
internal abstract class ViewBindingProperty<R, T : a_2> {
    private var binding: T? = null
    private val cleaner = Cleaner()

    abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    @Suppress("UNCHECKED_CAST")
    fun getValue(thisRef: R, property: KProperty<*>): T {
        // The cached binding and the cleaner are unsynchronized, so access is restricted to the
        // main thread.
        check(Looper.myLooper() == Looper.getMainLooper()) { "Current thread is not the main thread" }

        // The binding is created once and then cached until the owner's lifecycle reaches
        // onDestroy.
        return binding ?: thisRef.let {
            cleaner.owner = it as? ViewBindingInitializer<T>
            getLifecycleOwner(thisRef).lifecycle.addObserver(cleaner)

            // Every subclass must extend ReflectionViewBindingProperty; its class's static
            // bind(View) is invoked reflectively.
            val reflectionProperty = this as ReflectionViewBindingProperty<R, T>
            val method = getMethod(reflectionProperty.viewBindingClass, "bind", View::class.java)
            method.invoke(null, reflectionProperty.findView(thisRef)) as T
        }.also { binding = it }
    }

    private inner class Cleaner : DefaultLifecycleObserver {
        var owner: ViewBindingInitializer<T>? = null

        /**
         * The initializer sees the binding one last time before the cache is cleared, so later
         * access rebinds.
         */
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            this.owner?.initialize(requireNotNull(binding))
            this.owner = null
            binding = null
        }
    }
}
