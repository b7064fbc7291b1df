/*
 * Renders the screen's top bar as a composable object, passing the shared open source title, the
 * click callback and the stored state through unchanged.
 */
package app.ui.links

import androidx.compose.runtime.Composable
import app.food.ui2.TopBarWithActions
import l0.w3_2

/**
 * Adapteur pour la barre supérieure de l'écran.
 */
class ActionButtonContent(
    private val onClick: () -> Unit,
    private val state: w3_2
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        TopBarWithActions(
            title = LinkComposables.openSourceMenuItem,
            onMenuClick = onClick,
            searchBarState = state
        )
    }
}
