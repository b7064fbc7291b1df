/*
 * Content for a lazy list. When invoked with a LazyListScope, it adds one item per channel, each
 * an 80 by 60 dp DaldaLorTile that forwards clicks to the callback.
 */
package app.daldalor.viewmodel

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gardenor.food.model.DaldaLor

private class DaldaLorRowScope(
    private val  channels: List<DaldaLor>,
    private val onChannelClick: (DaldaLor) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {

        // A null key leaves item identity to list position. NoKeyProvider returns null for every
        // channel, so all items share one content type.
        p1.items(
            count = channels.size,
            key = null,
            contentType = { index ->
                NoKeyProvider(
                    channels[index]
                )
            }) { index ->
            val channel = channels[index]
            DaldaLorTile(
                channel,
                Modifier.width(80.dp).height(60.dp),
                onChannelClick
            )
        }
    }
}
