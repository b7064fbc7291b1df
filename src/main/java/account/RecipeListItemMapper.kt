/*
 * Maps a list index to whatever the mapper returns for the recipe there, null included.
 */
package account

import com.gardenor.food.model.AbstractRecipe

internal class RecipeListItemMapper(
    private val items: List<AbstractRecipe>,
    private val mapper: (AbstractRecipe) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
