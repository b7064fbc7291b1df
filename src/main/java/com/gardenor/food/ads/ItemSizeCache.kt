/*
 * Tracks measured item sizes keyed by UUID in a Compose state map, plus a placement mode, along
 * either a vertical or a horizontal axis. totalSize sums heights or widths depending on the axis.
 * placementOffset turns a sticky placement's offset into a negative shift along that same axis.
 */
package com.gardenor.food.ads

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import java.util.UUID

class ItemSizeCache(val isVertical: Boolean) {
    var placement: Placement by mutableStateOf(Placement.DefaultPlacement)
    /**
     * Entries are written by ItemSizeModifierFactory and removed one at a time by
     * ItemSizeDisposable.
     */
    val itemSizes = mutableStateMapOf<UUID, IntSize>()

    @ConsistentCopyVisibility
    data class ItemInfo2 internal constructor(val index: Int, val offset: IntOffset) {
        constructor(itemInfo: LazyGridItemInfo) : this(itemInfo.index, itemInfo.offset)

        override fun toString() = "ItemInfo(index=$index, offset=$offset)"
    }

    sealed interface Placement {
        data class StickyPlacement(val offset: Int = 0) : Placement {
            override fun toString() = "Sticky(offset=$offset)"
        }
        object EmptyPlacement : Placement
        object DefaultPlacement : Placement
    }

    fun totalSize() = itemSizes.values.sumOf { if (isVertical) it.height else it.width }
    /**
     * For a vertical cache, Sticky(offset=20) gives IntOffset(0, -20). Empty and Default
     * placements give IntOffset.Zero.
     */
    fun placementOffset() = (placement as? Placement.StickyPlacement)
        ?.let { -it.offset }
        ?.let { IntOffset(if (isVertical) 0 else it, if (isVertical) it else 0) }
        ?: IntOffset.Zero
}
