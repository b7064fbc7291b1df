package com.gardenor.food.ads

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

public class AdSlotTracker {
    public val visibleState: MutableState<Int?> = mutableStateOf(null)
    public val loadingState: MutableState<Int?> = mutableStateOf(null)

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
