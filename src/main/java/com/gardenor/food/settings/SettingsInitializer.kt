/*
 * Starts settings warm-up at app initialization by launching SettingsWarmup as a coroutine in the
 * process lifecycle scope, so initialize returns without waiting for it.
 */
package com.gardenor.food.settings

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.food.core.settings.SettingsWarmup
import com.gardenor.food.util.SimpleInitializer
import kotlinx.coroutines.launch

class SettingsInitializer : SimpleInitializer() {
    override fun initialize(context: Context) {
        // Runs in the process-wide lifecycle scope
        ProcessLifecycleOwner.get().lifecycleScope.launch(block = SettingsWarmup(context, null))
    }
}
