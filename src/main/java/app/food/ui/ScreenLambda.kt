package app.food.ui

import androidx.compose.runtime.Composable

/** Themed screen that shows the holder's current item. */
@Composable
internal fun ScreenLambda(
    state: ComposeViewHolder<Any>,
) {
    // The item is only drawn inside the full app theme and composition locals.
    ThemedContent {
        StateValueLambda(state)
    }
}
