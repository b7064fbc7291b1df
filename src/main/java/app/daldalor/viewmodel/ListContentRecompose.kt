/*
 * Captures an immutable channel list, a modifier, the window width class and a click callback.
 * Composing Content forwards all four, unchanged, to DaldaLorGrid. Nothing is computed here; the
 * class only delays the grid call until Content runs inside a composition.
 */
package app.daldalor.viewmodel

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.gardenor.food.model.DaldaLor
import kotlinx.collections.immutable.ImmutableList

private class ListContentRecompose(private val  channels: ImmutableList<DaldaLor>,
                                   private val modifier: Modifier,
                                   private val widthSizeClass: WindowWidthSizeClass,
                                   private val onChannelClick: (DaldaLor) -> Unit
) {
    @Composable
    fun Content() {

        DaldaLorGrid(
            widthSizeClass = widthSizeClass,
            modifier = modifier,
            channels = channels,
            onChannelClick = onChannelClick
        )

    }
}
