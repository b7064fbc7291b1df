/*
 * Wraps a single Library entry as a parameterless composable that hands the entry, its modifier
 * and the URI click callback to showItemCard.
 */
package app.ui.links

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.libinfo.Library

/**
 * Adapteur pour RecipeItem.
 */
class RecipeItemContent(
    private val recipe: Library,
    private val modifier: Modifier,
    private val onUriClick: (Uri) -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        showItemCard(
            item = recipe,
            modifier = modifier,
            itemContent = onUriClick
        )
    }
}
