/*
 * Launches a coroutine that finds the last ingredient row, or the last step row when there are no
 * ingredient rows. It then asks the model for the next page once loadIndex comes within pageSize
 * rows of that row.
 */
package app.recipe

import com.gardenor.food.recipe.full.RecipeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.list.base.ListContainer

/**
 * Détermine si l'on doit effectuer ou pas le chargement d'une nouvelle page,
 * et lance ce chargement le cas échéant.
 */
class LoadMoreCheck(private val items: List<ListContainer<*>>,
                    private val loadIndex: Int,
                    private val model: RecipeViewModel) {

    operator fun invoke(scope: CoroutineScope): Job {
        return scope.launch {
            val lastIngredientIndex = items.indexOfLast { model.viewTypes.contains(it.type) }
            val lastStepIndex = items.indexOfLast { model.viewTypes4.contains(it.type) }
            val hasIngredients = items.any { model.viewTypes.contains(it.type) }

            val lastIndex = when {
                true == hasIngredients -> {
                    lastIngredientIndex
                }

                else -> {
                    lastStepIndex
                }
            }
            // With lastIndex 40 and pageSize 10, any loadIndex of 30 or more loads. If no matching
            // row exists, lastIndex is -1, so any non-negative loadIndex passes.
            val ok = loadIndex >= lastIndex - model.pageSize
            if (ok) {
                model.loadNextPage()
            }
        }
    }
}
