package com.gardenor.analytics.components

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Holds the component declarations as meta-data in the manifest.
 */
internal class ComponentDiscoveryService : Service() {
    /**
     * Binding always returns null; the service exists only to carry manifest meta-data.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
