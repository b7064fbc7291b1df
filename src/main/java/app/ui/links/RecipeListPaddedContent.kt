/*
 * Draws the recipe list at full size with the padding passed at call time, routing link clicks to
 * an OpenUrlAction over the stored settings and context.
 */
package app.ui.links

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.libinfo.Library
import app.food.ui.CustomTabsSessionHolder

/**
 * Adapteur pour le contenu padded de la liste de recettes.
 */
class RecipeListPaddedContent(
    private val recipes: List<Library>,
    private val settings: CustomTabsSessionHolder,
    private val context: Context
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override operator fun invoke(padding: PaddingValues) {
        // A fresh OpenUrlAction is built per composition; it reads the session only when a link is
        // clicked.
        showItemList(
            recipes = recipes,
            modifier = Modifier.fillMaxSize(),
            contentPadding = padding,
            onUriClick = OpenUrlAction(settings, context)
        )
    }
}
