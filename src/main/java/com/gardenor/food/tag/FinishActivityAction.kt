/*
 * Callback that finishes the tag recipe list activity when invoked.
 */
package com.gardenor.food.tag

class FinishActivityAction(private val activity: TagRecipesListActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
