/*
 * Shows a basic alert dialog with the comment moderation message in the fragment's child fragment
 * manager for each Unit event. The dialog is shown without a tag.
 */
package com.gardenor.food.recipe.full

import androidx.core.os.bundleOf

import com.enki.Enki750g.R

import dialog.BasicAlertDialogFragment

import kotlinx.coroutines.flow.FlowCollector

class RecipeFragmentModerationDialogCollector(
    val fragment: RecipeFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        value as Unit
        val manager = fragment.childFragmentManager
        // A zero id leaves the title and the button text at their defaults
        val bundle = bundleOf(
            "title" to 0,
            "message" to R.string.comment_moderation_message,
            "ok" to 0,
        )
        // Creating the dialog with newInstance requires the dialog class to have a public
        // no-argument constructor.
        val dialog = BasicAlertDialogFragment::class.java.newInstance().apply { arguments = bundle }
        dialog.show(manager, null)
    }
}
