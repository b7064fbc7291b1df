/*
 * Hilt application whose crash-reporting check also initializes leak tracking and starts the store
 * cache from the injected hub, then always returns true.
 */
package com.gardenor.food

import dagger.hilt.android.HiltAndroidApp
import app.debug.DebugManagerHub
import app.di.HiltApplication
import javax.inject.Inject

@HiltAndroidApp
class Application : HiltApplication() {

    @Inject
    lateinit var debugManager: DebugManagerHub

    override fun isCrashReportingEnabled(): Boolean {
        debugManager.apply {
            leakManager.init()
            storeCacheManager.start()
        }
        return true
    }
}
