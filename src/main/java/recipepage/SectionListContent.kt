/*
 * Fills a lazy list with one item per section of the view model's content, wiring keys, content
 * types and row drawing to that same list.
 */
package recipepage

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.page.SpecialPageViewModel

internal class SectionListContent(
    private val viewModel: SpecialPageViewModel,
    private val widthSizeClass: WindowWidthSizeClass,
    private val onTagClick: (Long, String) -> Unit,
    private val onRecipesClick: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    private val onRecipeClick: (AbstractRecipe) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // List items and key content provider
        val sections: List<PageRecipeSection> = viewModel.content
        // Each key comes from the section's title and tag id, so two sections with the same title
        // and tag id would get the same key.
        scope.items(
            count = sections.size,
            key = SectionItemKeyProvider(SectionKeyFunction, sections),
            contentType = SectionContentTypeProvider(sections),
            itemContent = SectionItemContent(
                sections = sections,
                widthSizeClass = widthSizeClass,
                headerContent = onTagClick,
                onRecipesClick = onRecipesClick,
                viewModel = viewModel,
                onRecipeClick = onRecipeClick
            )::invoke
        )
    }
}
