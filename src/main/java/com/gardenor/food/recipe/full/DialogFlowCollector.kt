/*
 * Shows a new ImageTypeDialogFragment in the fragment's child fragment manager for every emitted
 * Unit, so each emission opens a separate dialog.
 */
package com.gardenor.food.recipe.full

import android.os.Bundle
import image.type.ImageTypeDialogFragment
import kotlinx.coroutines.flow.FlowCollector

class DialogFlowCollector(private val fragment: RecipeFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val bundle = Bundle()
        val childFragmentManager = fragment.childFragmentManager
        val dialog = ImageTypeDialogFragment::class.java.newInstance()
        // The arguments are an empty Bundle, so the dialog receives no data from the emission.
        dialog.arguments = bundle
        // Because the tag is null, the dialog cannot be found again by tag.
        dialog.show(childFragmentManager, null)
    }
}
