/*
 * androidx.startup initializer that supplies the AppLifecycleTracker instance from getInstance;
 * declaring no dependencies lets it run without ordering constraints.
 */
package com.gardenor.core.state

import android.content.Context
import app.lifecycle2.AppLifecycleTracker
import androidx.startup.Initializer

class StateManagerInitializer : Initializer<AppLifecycleTracker> {

    override fun create(context: Context): AppLifecycleTracker {
        return AppLifecycleTracker.getInstance(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = listOf()
}
