/*
 * Picks the grid span for each list item. Big recipe cards take their span straight from the
 * scope. Every other item gets a span computed by ArticleGridColumns from the scope, the item, and
 * the view model's line and per-ad span limits.
 */
package food.recipes.grid

import a0.a0_2
import a0.f_2
import ads.list.AdListUIModel
import app.list.base.ListContainer
import app.util2.ArticleGridColumns
import com.enki.Enki750g.R
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.tag.TagRecipesListViewModel

class GridSpanProvider(
    private val viewModelProvider: AdListUIModel<LightRecipe, TagRecipesListViewModel>
) {

    operator fun invoke(
        scope: a0_2,
        index: Int,
        item: ListContainer
    ): f_2 {
        val span = when {
            // Big recipe cards skip the ad-aware column calculation entirely.
            item.type == R.id.recipe_big_view_type -> scope.a()
            else -> ArticleGridColumns.itemSpan(
                span = scope,
                item = item,
                maxLineSpan = viewModelProvider.maxLineSpan(),
                maxSpansPerAd = viewModelProvider.maxSpansPerAd(),
            )
        }
        // Whichever branch ran, its span is widened to Long before being wrapped.
        return f_2(span.toLong())
    }
}
