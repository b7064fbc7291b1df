package app.search

import app.db.dao.RecipeHistoryFlow
import app.db.dao.RecipeStore

/**
 * The Unit argument is ignored; every call wraps dao's observed recipe list.
 */
internal class CategoryFlowProvider(private val dao: RecipeStore): (Unit) -> RecipeHistoryFlow {
    override fun invoke(p1: Unit) = RecipeHistoryFlow(dao.observeRecipeList())
}
