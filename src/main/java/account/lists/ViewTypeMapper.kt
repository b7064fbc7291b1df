/*
 * Looks up the recipe at an index and returns its view type; an out-of-range index throws.
 */
package account.lists

import com.gardenor.food.model.LightRecipe
import kotlinx.collections.immutable.ImmutableList

internal class ViewTypeMapper(
    private val items: ImmutableList<LightRecipe>,
    private val mapper: RecipeViewTypeKey
) : (Int) -> Any {

    override fun invoke(index: Int): Any = mapper(items[index])
}
