/*
 * Adapts a flow of database recipes into model recipes. Each emitted DbRecipe is converted with
 * toRecipe when it arrives, null passes through as null, and each input gives one output.
 */
package app.db.dao

import app.db.DbRecipe
import com.gardenor.food.model.Recipe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecipeMappingFlow(private val dbRecipe: Flow<DbRecipe?>) : Flow<Recipe?> {
    override suspend fun collect(collector: FlowCollector<Recipe?>) {
        dbRecipe.collect(RecipeMappingFlowCollector(collector))
    }

    class RecipeMappingFlowCollector(
        private val collector: FlowCollector<Recipe?>
    ): FlowCollector<DbRecipe?> {
        override suspend fun emit(value: DbRecipe?) {
            collector.emit(value?.toRecipe())
        }
    }
}
