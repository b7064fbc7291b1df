/*
 * Removes one item's entry from an ItemSizeCache when its Compose effect is disposed, so totalSize
 * stops counting that item.
 */
package com.gardenor.food.ads

import androidx.compose.runtime.DisposableEffectResult
import java.util.UUID

class ItemSizeDisposable(private val owner: ItemSizeCache, private val id: UUID) :
    DisposableEffectResult {
    override fun dispose() {
        owner.itemSizes.remove(id)
    }
}
