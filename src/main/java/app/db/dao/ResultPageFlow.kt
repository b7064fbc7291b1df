/*
 * Adapts a flow of cached recipe pages into result pages. For each emitted RecipePage, the recipes
 * are ordered with a PositionComparator built from that page, converted to LightRecipe, and
 * wrapped with the page's total count and filters.
 */
package app.db.dao

import app.db.DBLightRecipe
import app.db.RecipePage
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultPageFlow(private val resultFlow: Flow<RecipePage?>) : Flow<ResultPage<LightRecipe>?> {
    override suspend fun collect(
        collector: FlowCollector<ResultPage<LightRecipe>?>,
    ) {
        resultFlow.collect(ResultPageFlowCollector(collector))
    }

    class ResultPageFlowCollector(
        private val collector: FlowCollector<ResultPage<LightRecipe>?>
    ): FlowCollector<RecipePage?> {
        /**
         * A null page or a null recipe list emits null. count is the size of the converted list
         * while total is the stored totalCount, so 20 recipes on a page of 134 results give count
         * 20 and total 134.
         */
        override suspend fun emit(value: RecipePage?) {
            collector.emit(
                value?.let { page ->
                    page.recipes?.let { recipes ->
                        recipes.sortedWith(PositionComparator<Any>(page))
                            .map(DBLightRecipe::toRecipe)
                            .let { convertedList ->
                                ResultPage(
                                    items = convertedList,
                                    count = convertedList.size,
                                    total = page.page.totalCount,
                                    filters = page.page.filters,
                                )
                            }
                    }
                }
            )
        }
    }
}
