package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Recipe
import com.gardenor.food.store.RelatedRecipesKey
import kotlinx.coroutines.flow.firstOrNull
import kotlin.jvm.internal.Ref

internal class RelatedRecipesLoader(
    private val model: RecipeViewModel,
    private val loadedFlag: Ref.BooleanRef,
    private val recipe: AbstractRecipe,
) {

    suspend operator fun invoke() {
        model.recipeLoadedFlow.emit(loadedFlag.element)
        // The chosen servings start at the recipe's own; a recipe without serving info shows 0,
        // which leaves the ingredient amounts unscaled.
        model.currentPage.value = (recipe as Recipe).serving?.quantity ?: 0
        // With no page index emitted yet, ads are prefetched for -1.
        RecipeViewModel.prefetchAds(model, model.pageIndexes.firstOrNull() ?: -1)
        try {
            // Fetches page 1 of related recipes; on failure, loading still ends and the footer
            // still shows.
            model.relatedRecipesStore.e(RelatedRecipesKey((recipe as Recipe).id, 1))
        } catch (e: Exception) {
            // Related recipes failures are ignored
        }
        model.loadingState.value = false
        model.footerFlag.value = true
        model.workWatcher.b()
    }
}
