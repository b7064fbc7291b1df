/*
 * Keeps the sticky banner container's top margin set to each height emitted by a TotalHeightFlow
 * built from the toolbar and main player bar height flows.
 */
package app.recipe

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.recipe.full.RecipeFragment
import com.gardenor.food.util.TotalHeightFlow
import com.gardenor.food.util.viewHeightFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.setupStickyBannerContainer(fragment: RecipeFragment) {
    // The cast fails unless the fragment's activity is a BaseRecipeDisplayActivity.
    val activity = fragment.activity as BaseRecipeDisplayActivity
    val playerBars = arrayOf<View>(activity.toolbar, activity.mainPlayerBar)
    val flows = Array(playerBars.size) { i ->
        playerBars[i].viewHeightFlow(initialState = true)
    }
    val totals = TotalHeightFlow(*flows)
    // The collector runs in this scope, so margin updates stop when the scope is cancelled.
    launch {
        totals.collect { height ->
            fragment.dataBinding.stickyBannerContainer.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = height
            }
        }
    }
}
