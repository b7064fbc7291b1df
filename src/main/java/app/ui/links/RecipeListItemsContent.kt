/*
 * Draws the row at a given index as a full-width card tied to the URI click callback.
 */
package app.ui.links

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import android.net.Uri
import app.libinfo.Library

/**
 * Adapteur pour les items de liste dans LazyColumn.
 */
class RecipeListItemsContent(
    private val items: List<Library>,
    private val itemContent: (Uri) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, which holds when the row count is items.size, as in
        // RecipeListContent.
        showItemCard(
            item = items[index],
            modifier = Modifier.fillMaxWidth(1f),
            itemContent = itemContent
        )
    }
}
