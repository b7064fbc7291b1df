/*
 * Draws one lazy-list row by taking the section at the given index and handing it to renderSection
 * with the width class and callbacks.
 */
package recipepage

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.page.SpecialPageViewModel

class SectionItemContent(
    private val sections: List<PageRecipeSection>,
    private val widthSizeClass: WindowWidthSizeClass,
    private val headerContent: (Long, String) -> Unit,
    private val onRecipesClick: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    private val viewModel: SpecialPageViewModel,
    private val onRecipeClick: (AbstractRecipe) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val section = sections[index]
        // Remembered on index, onRecipesClick and viewModel, so recomposition reuses the same
        // handler until one of these changes.
        val clickHandler = remember(index, onRecipesClick, viewModel) {
            RecipeClickHandler(onRecipesClick, viewModel, index)
        }
        // The header callback opens a tag, the per-recipe callback toggles a favorite, and the
        // remembered handler opens a recipe together with its section's list.
        renderSection(
            section = section,
            columns = widthSizeClass,
            onOpenTag = headerContent,
            onOpenRecipe = clickHandler,
            onToggleFavorite = onRecipeClick,
        )
    }
}
