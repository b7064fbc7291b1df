/*
 * One-shot layout listener: on the first layout change it unregisters itself, then applies the
 * stored visibility flag to the view model's tracking switch.
 */
package com.gardenor.food.recipe.full

import android.view.View

class OnceLayoutChangeListener(
    private val fragment: RecipeFragment,
    private val visible: Boolean,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.viewModel.setTrackingActive(visible)
    }
}
