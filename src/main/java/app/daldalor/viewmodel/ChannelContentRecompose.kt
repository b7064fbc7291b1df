/*
 * Captures a channel, a modifier and a click callback. Composing Content later draws a
 * DaldaLorTile with exactly those three arguments, unchanged.
 */
package app.daldalor.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.gardenor.food.model.DaldaLor

private class ChannelContentRecompose(private val channel: DaldaLor,
                                      private val modifier: Modifier,
                                      private val onChannelClick: (DaldaLor) -> Unit) {

    @Composable
    fun Content() {
        DaldaLorTile(channel = channel, modifier = modifier, onChannelClick = onChannelClick)
    }
}
