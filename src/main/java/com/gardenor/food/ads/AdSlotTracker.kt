package com.gardenor.food.ads

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

public class AdSlotTracker {
    /** The size of the scrolled container (its viewport). */
    public val visibleState: MutableState<IntSize?> = mutableStateOf(null)
    /** Where the sticky banner's header (its place at the top of the content) is. */
    public val loadingState: MutableState<Offset?> = mutableStateOf(null)

    private val slots = SnapshotStateMap<Int, AdsState>()

    public fun findLowestVisibleSlot(): AdsState? {
        // Returns the visible slot with the smallest placement key, or null when no slot is
        // visible.
        return slots.asSequence().filter { (_, state) -> state.visible.value }.minByOrNull { (key, _) -> key }?.value
    }

    /**
     * Synchronized so concurrent callers share one slot per placement instead of each creating
     * their own.
     */
    @Synchronized
    public fun getOrCreateSlot(placement: Int): AdsState {
        return slots[placement] ?: AdsState().also { slots[placement] = it }
    }
}
