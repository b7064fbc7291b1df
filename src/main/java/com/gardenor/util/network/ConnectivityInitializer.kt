/*
 * App Startup initializer that installs one process-wide network monitor in
 * BaseNetworkMonitor.instance. It picks the implementation by API level: Api31NetworkMonitor from
 * S on, CallbackNetworkMonitor from N, and BroadcastNetworkMonitor below N.
 */
package com.gardenor.util.network

import android.content.Context
import android.os.Build
import androidx.startup.Initializer
import network.Api31NetworkMonitor
import network.BaseNetworkMonitor
import network.BroadcastNetworkMonitor
import network.CallbackNetworkMonitor

internal class ConnectivityInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Double-checked locking. The outer test skips the lock once the monitor is set. The inner
        // test stops two threads that both passed the outer test from each creating a monitor.
        if (BaseNetworkMonitor.instance === null) {
            synchronized(BaseNetworkMonitor::class.java) {
                if (BaseNetworkMonitor.instance === null) {
                    BaseNetworkMonitor.instance =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Api31NetworkMonitor(context)
                        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) CallbackNetworkMonitor(context)
                        else BroadcastNetworkMonitor(context)
                }
            }
        }
    }

    /**
     * No dependencies, so App Startup can run this initializer first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
