/*
 * Compose layout callback: each call writes the node's window position, from positionInWindow,
 * into the tracker's loadingState and replaces the value stored before.
 */
package com.gardenor.food.ads

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

internal class SizeUpdater(private val tracker: AdSlotTracker) : (LayoutCoordinates) -> Unit {
    override fun invoke(size: LayoutCoordinates) {
        tracker.loadingState.value = size.positionInWindow()
    }
}
