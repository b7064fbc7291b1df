/*
 * Works as a layout-coordinates callback that stores an element's window position in the
 * AdSlotTracker slot for its index, using getOrCreateSlot.
 */
package com.gardenor.food.ads

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

class PositionTracker(val state: AdSlotTracker, val index: Int) : (LayoutCoordinates) -> Unit {
    override fun invoke(coords: LayoutCoordinates) {
        state.getOrCreateSlot(index).adUnit.value = coords.positionInWindow()
    }
}
