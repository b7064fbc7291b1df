package app.db.dao

import app.article2.ReadOnlyList
import app.db.DBLightRecipe
import app.db.RecipePage
import com.gardenor.food.model.LightRecipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LightRecipeListFlow(private val resultFlow: Flow<RecipePage?>) : Flow<ReadOnlyList<LightRecipe>?> {
    override suspend fun collect(collector: FlowCollector<ReadOnlyList<LightRecipe>?>) {
        resultFlow.collect(LightRecipeListFlowCollector(collector))
    }

    class LightRecipeListFlowCollector(
        private val collector: FlowCollector<ReadOnlyList<LightRecipe>?>
    ): FlowCollector<RecipePage?> {
        override suspend fun emit(value: RecipePage?) {
            // A missing page or null recipes emits null, while an empty recipe list still gives an
            // empty ReadOnlyList. Sorting runs before mapping because PositionComparator compares
            // DBLightRecipe items.
            val result = value?.let { page ->
                value.recipes?.let { recipes ->
                    ReadOnlyList(
                        delegate = recipes.sortedWith(PositionComparator<Any>(page))
                            .map(DBLightRecipe::toRecipe),
                        timestamp = page.page.savedTimestamp
                    )
                }
            }
            collector.emit(result)
        }
    }
}
