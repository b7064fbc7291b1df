package app.search

import app.db.dao.RecipeHistoryFlow
import app.db.dao.RecipeStore
import kotlinx.coroutines.flow.map

/**
 * The Unit argument is ignored; every call wraps dao's observed recipe list (none stored yet reads
 * as an empty history).
 */
internal class CategoryFlowProvider(private val dao: RecipeStore): (Unit) -> RecipeHistoryFlow {
    override fun invoke(p1: Unit) = RecipeHistoryFlow(dao.observeRecipeList().map { it.orEmpty() })
}
