/*
 * Wraps showScaffold as a parameterless composable, forwarding the recipes, modifier, optional
 * scaffold state, Custom Tabs session holder and back callback exactly as given at construction.
 */
package app.ui.links

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.libinfo.Library
import app.food.ui.CustomTabsSessionHolder
import l0.c2_2

/**
 * Adapteur pour le contenu du Scaffold.
 */
class RecipeListScaffoldContent(
    private val recipes: List<Library>,
    private val modifier: Modifier,
    private val scaffoldState: c2_2?,
    private val settings: CustomTabsSessionHolder,
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // scaffoldState may be null; it is passed on without a default.
        showScaffold(
            recipes = recipes,
            modifier = modifier,
            scaffoldState = scaffoldState,
            settings = settings,
            onBack = onBack
        )
    }
}
