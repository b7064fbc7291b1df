/*
 * Parses a raw id string into an item Id when invoked with no arguments.
 */
package com.gardenor.food.debug

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.IndexedFoodEntity
import com.gardenor.food.tagging.source.Source

private class ParseItemIdAction(
    private val callback: (ItemInfo.Single.Id<IndexedFoodEntity>?) -> Unit,
    private val rawId: String,
    private val source: Source,
) : () -> Unit {
    /**
     * Non-numeric text like "12a" passes null to callback, while "42" passes Id(42, source, null).
     */
    override fun invoke() = callback(rawId.toLongOrNull()?.let { id ->
        ItemInfo.Single.Id<IndexedFoodEntity>(id, source, null)
    })
}
