/*
 * Holds one composable lambda and, when invoked inside composition, calls it in place.
 */
package food.recipes.grid

import androidx.compose.runtime.Composable
import app.layout.l_2

class AnimatedContentSlot(
    private val content: @Composable () -> Unit
) {

    @Composable
    operator fun invoke(
        modifier: l_2,
        visible: Boolean
    ) {
        content()
    }
}
