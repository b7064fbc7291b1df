/*
 * Looks up the recipe at the given index and returns whatever the mapper gives for it, so the
 * index must be within items.
 */
package account

import com.gardenor.food.model.AbstractRecipe

internal class IndexedViewTypeMapper(
    private val items: List<AbstractRecipe>,
    private val mapper: (AbstractRecipe) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper.invoke(items.get(index))
}
