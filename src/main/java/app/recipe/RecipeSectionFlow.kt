package app.recipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that maps each section to the closest section at or before it that has a title,
 * falling back to [RecipeSection.HEADER].
 */
internal class RecipeSectionFlow(
    private val flow: Flow<RecipeSection?>
) : Flow<RecipeSection?> {
    override suspend fun collect(collector: FlowCollector<RecipeSection?>) {
        flow.collect(RecipeSectionCollector(collector))
    }

    private class RecipeSectionCollector(
        private val collector: FlowCollector<RecipeSection?>
    ) : FlowCollector<RecipeSection?> {
        /**
         * Enum <= compares declaration order, so moving entries changes the result. For example,
         * with HEADER, A (titled), B (untitled), B maps to A. Null passes through as null.
         */
        override suspend fun emit(value: RecipeSection?) {
            collector.emit(
                value?.let { section ->
                    RecipeSection.values().lastOrNull {
                        it <= section && it.title != null
                    } ?: RecipeSection.HEADER
                }
            )
        }
    }
}
