/*
 * Maps a grid index to the mapper's result for the recipe at that index; an index outside items
 * throws.
 */
package account.lists

import com.gardenor.food.model.LightRecipe
import kotlinx.collections.immutable.ImmutableList

internal class IndexedRecipeMapper(
    private val items: ImmutableList<LightRecipe>,
    private val mapper: LightRecipeIdentity
) : (Int) -> Any {

    override fun invoke(index: Int): Any = mapper(items[index])
}
