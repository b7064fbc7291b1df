/*
 * Compose size callback: each reported IntSize is written into the error state of the slot that
 * getOrCreateSlot returns for this index.
 */
package com.gardenor.food.ads

import androidx.compose.ui.unit.IntSize

internal class OffsetUpdater(
    private val tracker: AdSlotTracker,
    private val index: Int
) : (IntSize) -> Unit {
    override fun invoke(offset: IntSize) {
        tracker.getOrCreateSlot(index).error.value = offset
    }
}
