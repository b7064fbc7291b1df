package com.gardenor.food.ads

internal class OffsetUpdater(
    private val tracker: AdSlotTracker,
    private val index: Int
) : (n2.j_2) -> Unit {
    /**
     * Creates the slot at this index if absent, then overwrites its error value.
     */
    override fun invoke(offset: n2.j_2) {
        tracker.getOrCreateSlot(index).error.value = offset
    }
}
