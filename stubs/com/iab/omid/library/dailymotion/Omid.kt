// Stand-in for the IAB Open Measurement SDK's entry point (partner build com.iab.omid.library.dailymotion, not
// served by a reachable registry; an ad measurement service is not rebuilt): activation only records itself.
package com.iab.omid.library.dailymotion

import android.content.Context

object Omid {
    private var active = false

    @JvmStatic
    fun isActive(): Boolean = active

    @JvmStatic
    fun activate(context: Context) {
        active = true
    }
}
