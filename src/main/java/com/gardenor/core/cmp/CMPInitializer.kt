/*
 * An App Startup initializer that returns the ConsentManager instance for the context once
 * StateManagerInitializer has run.
 */
package com.gardenor.core.cmp

import android.content.Context
import androidx.startup.Initializer
import com.gardenor.core.state.StateManagerInitializer
import consent2.ConsentManager

class CMPInitializer : Initializer<Any> {
    override fun create(context: Context): Any {
        return ConsentManager.getInstance(context)
    }

    /**
     * Because StateManagerInitializer is listed here, App Startup runs it before calling create.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> =
        listOf(
            StateManagerInitializer::class.java
        )
}
