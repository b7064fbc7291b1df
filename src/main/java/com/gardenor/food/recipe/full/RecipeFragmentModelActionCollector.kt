/*
 * Forwards each emitted recipe to the fragment's view model by emitting it into recipeEvents
 * through emitInViewModel, with the view model as receiver.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.model.AbstractRecipe

import app.adapters.emitInViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class RecipeFragmentModelActionCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val recipe = value as AbstractRecipe
        fragment.baseDisplayViewModel.run { recipeEvents.emitInViewModel(this, recipe) }
    }
}
