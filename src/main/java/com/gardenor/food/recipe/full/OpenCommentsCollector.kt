/*
 * Opens the comments screen for each recipe emitted by the flow, passing the recipe in the intent
 * extras under the "info" key.
 */
package com.gardenor.food.recipe.full

import android.content.Intent
import androidx.core.os.bundleOf
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.comments.CommentsActivity
import kotlinx.coroutines.flow.FlowCollector

class OpenCommentsCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<AbstractRecipe> {

    override suspend fun emit(value: AbstractRecipe) {
        val recipe = value
        // bundleOf throws for values a Bundle cannot hold, and requireContext throws if the
        // fragment is detached.
        val intent = Intent(
            fragment.requireContext(),
            CommentsActivity::class.java
        ).putExtras(bundleOf("info" to recipe))
            .setData(null)
        fragment.startActivity(intent)
    }
}
