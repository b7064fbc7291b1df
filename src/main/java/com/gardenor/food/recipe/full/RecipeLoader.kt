/*
 * Loads a recipe into the view model. A full Recipe already held only triggers an optional
 * background cache refresh, whose failures are ignored; otherwise a cached light recipe may be
 * shown first and a store fetch then sets the recipe. Failures other than cancellation are logged
 * and put in the error flow. Afterwards a full recipe with no error starts the related-recipes
 * loader in the scope, and any other outcome calls workWatcher.b() directly.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Recipe
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

private class RecipeLoader(
    private val recipe: AbstractRecipe?,
    private val model: RecipeViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Passed on to the related-recipes loader; true for an already full recipe or after a
        // fetch whose response.b is not 3, and left false when the fetch throws.
        val loadedFlag = Ref.BooleanRef()
        if (recipe is Recipe) {
            loadedFlag.element = true
            if (model.refreshCacheInBackground) {
                try {
                    v9.o_2.a(model.recipeStore, model.recipeId)
                } catch (e: Exception) {
                    // Background refresh failures are ignored
                }
            }
        } else {
            try {
                if (recipe == null) {
                    val lightRecipe: LightRecipe? = gq.q1_2(model.recipeDao.i(model.recipeId)).firstOrNull()
                    if (lightRecipe != null) {
                        model.recipeFlow.value = lightRecipe
                    }
                }
                val response = us.s_2.e(
                    model.recipeStore,
                    model.recipeId,
                    RecipeViewModel.MAX_RECIPE_CACHE_DURATION,
                    model.refreshCacheInBackground,
                )
                loadedFlag.element = response.b != 3
                model.recipeFlow.value = response.a
            } catch (e: CancellationException) {
                // Rethrown so cancellation propagates instead of being logged and recorded as a
                // load error.
                throw e
            } catch (e: Exception) {
                scope.logcat(LogPriority.WARN) {
                    val message = "Error while loading recipe ${model.recipeId}"
                    if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
                }
                model.errorFlow.value = e
            }
        }
        finish(scope, loadedFlag)
    }

    private fun finish(
        scope: CoroutineScope,
        loadedFlag: Ref.BooleanRef,
    ) {
        val fullRecipe = model.recipeFlow.value
        if (fullRecipe is Recipe && model.errorFlow.value == null) {
            scope.launch { RelatedRecipesLoader(model, loadedFlag, fullRecipe).invoke() }
        } else {
            model.workWatcher.b()
        }
    }
}
