/*
 * Report action that opens a ReportCommentDialog on the activity's fragment manager, untagged,
 * with the comment id under "commentId".
 */
package com.gardenor.food.recipe.full.comments

import androidx.core.os.bundleOf
import app.recipe.comment.ReportCommentDialog

class ShowCommentDialog(
    private val activity: CommentsActivity,
) : (Long) -> Unit {

    override fun invoke(commentId: Long) {
        val args = bundleOf(
            "commentId" to commentId,
        )
        ReportCommentDialog().apply {
            arguments = args
        }.show(activity.supportFragmentManager, null)
    }
}
