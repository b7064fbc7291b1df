/*
 * Applies each emitted visibility flag to the view model's tracking switch, but only once the
 * recipe content view has completed a layout.
 */
package com.gardenor.food.recipe.full

import androidx.core.view.ViewCompat
import kotlinx.coroutines.flow.FlowCollector

class ContentVisibilityCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        val visibility = value
        val view = fragment.dataBinding.recipeContent
        // A view that is laid out but still has a layout request pending counts as not ready, so
        // the one-shot listener applies the flag after the next layout.
        val ready = ViewCompat.isLaidOut(view) && !view.isLayoutRequested
        if (ready) {
            fragment.viewModel.setTrackingActive(visibility)
        } else {
            view.addOnLayoutChangeListener(OnceLayoutChangeListener(fragment, visibility))
        }
    }
}
