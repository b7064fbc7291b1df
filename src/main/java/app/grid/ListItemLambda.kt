/*
 * Packages the pieces of one list row into an object whose invocation composes them; the loading
 * flag is queried from state each time the row composes.
 */
package app.grid

import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gardenor.core.list.common.ListViewModel

/**
 * Hoverable box that shows [leading] and then [itemContent], which gets the loading state of
 * [state] and the [interactionSource].
 */
internal class ListItemLambda(
    val interactionSource: MutableInteractionSource,
    val enabled: Boolean,
    val leading: @Composable () -> Unit,
    val changedFlags: Int,
    val itemContent: @Composable BoxScope.(Boolean, MutableInteractionSource) -> Unit,
    val state: ListComposable<Any, ListViewModel<Any>>,
    val bitmask: Int
) {
    @Composable
    operator fun invoke() {
        // Hover events go into the shared interactionSource only while enabled is true, and
        // itemContent receives that same source so it can react to them.
        Box(modifier = Modifier.hoverable(interactionSource, enabled)) {
            leading()
            itemContent(
                state.isLoadingState(),
                interactionSource
            )
        }
    }
}
