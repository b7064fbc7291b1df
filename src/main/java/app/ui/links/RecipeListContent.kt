/*
 * Adds one lazy list row per Library entry, drawn by RecipeListItemsContent.
 */
package app.ui.links

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import app.libinfo.Library

/**
 * Adapteur pour LazyListScope.
 */
class RecipeListContent(
    private val recipes: List<Library>,
    private val onUriClick: (Uri) -> Unit
) : (LazyListScope) -> Unit {
    override operator fun invoke(scope: LazyListScope) {
        // Null keys leave rows keyed by position, and NullKeyProvider gives every row the same
        // null content type.
        scope.items(
            count = recipes.size,
            key = null,
            contentType = ListItemKeyProvider(recipes, NullKeyProvider),
            itemContent = RecipeListItemsContent(recipes, onUriClick)
        )
    }
}
