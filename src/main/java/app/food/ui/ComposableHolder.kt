package app.food.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.screen.ScreenStateContent
import app.state.ScreenState

/**
 * Shared composable slots that capture nothing.
 */
internal object ComposableHolder {
    /** Shows the given state filling the whole box. */
    val badgeSlot: @Composable BoxScope.(state: ScreenState) -> Unit = { state ->
        ScreenStateContent(state, Modifier.fillMaxSize())
    }

    /** Progress indicator centered in the box. */
    val dividerSlot: @Composable BoxScope.() -> Unit = {
        CircularProgressIndicator(Modifier.align(Alignment.Center))
    }
}
