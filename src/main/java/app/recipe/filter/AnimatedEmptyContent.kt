/*
 * Composes emptyContent directly in the caller's layout.
 */
package app.recipe.filter

import androidx.compose.runtime.Composable

@Composable
fun AnimatedEmptyContent(
    visible: Boolean,
    emptyContent: @Composable () -> Unit,
) {
    emptyContent()
}
