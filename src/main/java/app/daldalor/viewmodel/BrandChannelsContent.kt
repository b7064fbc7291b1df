/*
 * Holds a channel list and a click callback. Composing Content emits one 80 dp wide DaldaLorCard
 * per channel, in list order, and each card gets the same callback.
 */
package app.daldalor.viewmodel

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gardenor.food.model.DaldaLor
import kotlinx.collections.immutable.ImmutableList

private class BrandChannelsContent(
    private val  channels: ImmutableList<DaldaLor>,
    private val onChannelClick: (DaldaLor) -> Unit
) {

    @Composable
    fun Content() {
        channels.forEach { channel ->
            DaldaLorCard(
                channel = channel, modifier = Modifier.width(80.dp),
                onClick = onChannelClick
            )
        }
    }
}
