/*
 * Back action for the comments screen: invoking it finishes the activity.
 */
package com.gardenor.food.recipe.full.comments

class FinishCommentsAction(
    private val activity: CommentsActivity,
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
