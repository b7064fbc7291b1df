package com.gardenor.food.ads

internal class SizeUpdater(private val tracker: AdSlotTracker) : (s1.o_2) -> Unit {
    /**
     * Replaces the tracker-wide loading state, not a per-slot value.
     */
    override fun invoke(size: s1.o_2) {
        tracker.loadingState.value = d1.c_2(a.a_2.K(size))
    }
}
