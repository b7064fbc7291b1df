/*
 * Builds a modifier that reports an element's size into an ItemSizeCache under a UUID kept for the
 * composable's lifetime. It removes that entry when the composable leaves composition.
 */
package com.gardenor.food.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import java.util.UUID

class ItemSizeModifierFactory(private val cache: ItemSizeCache) {
    @Composable
    fun modifier(modifier: Modifier): Modifier {
        // remember keeps the same key across recompositions, so each item holds exactly one map
        // entry instead of adding a new one each time.
        val uuid = remember { UUID.randomUUID() }
        DisposableEffect(uuid) {
            ItemSizeDisposable(cache, uuid)
        }
        return modifier.onSizeChanged {
            cache.itemSizes[uuid] = it
        }
    }
}
