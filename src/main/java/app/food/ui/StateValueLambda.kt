package app.food.ui

import androidx.compose.runtime.Composable

/** Shows the holder's current item, if there is one. */
@Composable
internal fun StateValueLambda(
    state: ComposeViewHolder<Any>,
) {
    val item = state.currentItem.value
    // With no current item nothing is drawn, and Content never receives null.
    if (item != null) {
        state.Content(item)
    }
}
