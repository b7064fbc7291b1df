package com.gardenor.core.state

import android.content.Context
import app.lifecycle2.AppLifecycleTracker
import startup.StartupInitializer

class StateManagerInitializer : StartupInitializer<AppLifecycleTracker.Factory.AppForegroundTracker> {

    override fun create(context: Context): AppLifecycleTracker.Factory.AppForegroundTracker {
        return AppLifecycleTracker.getInstance(context)
    }

    /**
     * Having no dependencies, it can run before any other startup initializer.
     */
    override fun dependencies(): List<Class<out StartupInitializer<*>>> = listOf()
}
