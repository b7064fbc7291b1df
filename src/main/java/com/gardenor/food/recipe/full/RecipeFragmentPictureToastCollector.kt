/*
 * Shows a message for each Boolean picture event. true selects the minimum-size message and false
 * selects the generic failure message.
 */
package com.gardenor.food.recipe.full

import com.enki.Enki750g.R

import dialog.MessageDialogFragment.Companion.showMessage

import kotlinx.coroutines.flow.FlowCollector

class RecipeFragmentPictureToastCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        fragment.showMessage(
            when (value as Boolean) {
                true -> R.string.add_picture_min_size
                else -> R.string.add_picture_fail
            },
        )
    }
}
