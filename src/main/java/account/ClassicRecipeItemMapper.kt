/*
 * Turns a list index into an Int by applying the mapper to the recipe stored at that index.
 */
package account

import com.gardenor.food.model.AbstractRecipe

internal class ClassicRecipeItemMapper(
    private val items: List<AbstractRecipe>,
    private val mapper: (AbstractRecipe) -> Int
) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        val item = items[index]
        return mapper(item)
    }
}
