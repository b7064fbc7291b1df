/*
 * A composable that passes every argument, in the same order, straight to PreparationSection,
 * including details, which may be null.
 */
package recipe.sheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gardenor.food.model.RecipeTimeDetails

@Composable
fun RecipeTimeContent(
    details: RecipeTimeDetails?,
    hasSteps: Boolean,
    isPreparationMode: Boolean,
    showAllSteps: Boolean,
    modifier: Modifier,
    onStartCooking: () -> Unit,
    onShowAllSteps: () -> Unit,
    onShowTooltip: () -> Unit,
) {
    PreparationSection(details, hasSteps, isPreparationMode, showAllSteps, modifier, onStartCooking, onShowAllSteps, onShowTooltip)
}
