package com.gardenor.food.settings

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits whether the setting resolves a non-null display status for the given context.
 */
internal class DisplayStatusFlow(
        private val setting: Settings,
        private val context: Context
) {

    /**
     * Emits exactly one value per call: true when a display status exists.
     */
    suspend fun collect(collector: FlowCollector<Boolean>) =
            collector.emit(setting.resolveDisplayStatus(context) != null)
}
