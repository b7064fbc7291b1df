/*
 * Shows a report-comment dialog in the fragment's child fragment manager for each emitted comment
 * id, passing the id as the "commentId" argument.
 */
package com.gardenor.food.recipe.full

import androidx.core.os.bundleOf

import app.recipe.comment.ReportCommentDialog

import kotlinx.coroutines.flow.FlowCollector

class RecipeFragmentCommentDialogCollector(
    val fragment: RecipeFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any value that is not a Long throws at this cast, which ends the collection.
        val commentId = value as Long
        val manager = fragment.childFragmentManager
        val bundle = bundleOf("commentId" to commentId)
        val dialog = ReportCommentDialog::class.java.newInstance().apply { arguments = bundle }
        dialog.show(manager, null)
    }
}
