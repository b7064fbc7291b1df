package com.gardenor.food.util

import com.gardenor.food.common.ItemInfo
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands the items already loaded for a list over to the pager screen in memory: the intent carries
 * only the key and the info without its items. The pager takes them out with items.remove(key).
 */
object ItemInfoStore {
    val items: MutableMap<UUID, List<*>> = ConcurrentHashMap()

    fun store(info: ItemInfo.Multiple<*>): Pair<UUID, ItemInfo.Multiple<*>> {
        val key = UUID.randomUUID()
        items[key] = info.loadedData
        return key to info.withoutData()
    }
}
