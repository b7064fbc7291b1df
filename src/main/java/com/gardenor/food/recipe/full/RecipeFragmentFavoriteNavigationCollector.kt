/*
 * Handles each Unit event by launching the home activity with a "target" extra that selects the
 * favorites tab. It then finishes the activity that hosts the recipe fragment.
 */
package com.gardenor.food.recipe.full

import android.content.Intent

import androidx.core.os.bundleOf

import com.enki.Enki750g.R
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.home.HomeActivity

import extensions.newIntent

import kotlinx.coroutines.flow.FlowCollector

internal class RecipeFragmentFavoriteNavigationCollector(
    val fragment: RecipeFragment,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast only checks that the event is Unit; any other value throws and stops the
        // collection.
        value as Unit
        fragment.run {
            // Restarts the home screen on the favorites tab in a fresh task
            startActivity(
                newIntent(
                    requireContext(),
                    HomeActivity::class,
                    bundleOf(
                        "target" to DeeplinkTarget.HomeTab(R.id.favorite),
                    ),
                )
                    .addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
                    ),
                null,
            )
            // This runs after startActivity, so the recipe screen closes once the new task has
            // been requested. The safe call skips finishing when the fragment has no activity.
            activity?.finish()
        }
    }
}
