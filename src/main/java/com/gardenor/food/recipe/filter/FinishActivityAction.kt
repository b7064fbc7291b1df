/*
 * Back callback that finishes the hosting filtered sub-list activity.
 */
package com.gardenor.food.recipe.filter

class FinishActivityAction(private val activity: FilteredSubListActivity) : () -> Unit {
    override fun invoke() = activity.finish()
}
