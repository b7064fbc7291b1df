/*
 * Fixes the recipes, modifier, padding and click callback at construction and draws them via
 * showItemList.
 */
package app.ui.links

import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.libinfo.Library

/**
 * Adapteur pour showItemList.
 */
class RecipeListScreen(
    private val recipes: List<Library>,
    private val modifier: Modifier,
    private val padding: PaddingValues,
    private val onUriClick: (Uri) -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Unlike RecipeListPaddedContent, the padding and click handler are fixed up front rather
        // than supplied per call.
        showItemList(
            recipes = recipes,
            modifier = modifier,
            contentPadding = padding,
            onUriClick = onUriClick
        )
    }
}
