/*
 * Keeps a list state and, on each invocation, passes it to the pull-refresh indicator extension on
 * the cell modifier, together with the visibility flag and state.
 */
package food.recipes.grid

import androidx.compose.runtime.Composable
import app.grid.showPullRefreshIndicator
import j0.m_2
import app.layout.d1_2
import app.layout.l_2

class AnimatedListContent(
    private val listState: d1_2
) {

    @Composable
    operator fun invoke(
        cellModifier: l_2,
        visible: Boolean,
        state: m_2
    ) {
        cellModifier
            .showPullRefreshIndicator(visible, state, listState)
    }
}
