/*
 * Shows the home page's filtered recipe lists inside a ComposeView item. The constructor gives the
 * view an id and full-width layout params. Content runs with the view model, turns the activity's
 * window width class into a small number, and passes that number, the model and a padded
 * full-width modifier to HomePageFilteredLists.
 */
package app.home.filteredlists

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import app.food.ui.ComposeViewHolder
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import app.food.ui.Spacing
import app.util.findActivity
import com.enki.Enki750g.R
import com.gardenor.food.home.filter.FilteredListViewModel

class FilteredListHolder(
    context: Context,
    lifecycleOwner: LifecycleOwner
) : ComposeViewHolder<FilteredListViewModel>(context, lifecycleOwner) {
    init {
        (itemView as ComposeView).apply {
            id = R.id.filtered_recipes
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Negative horizontal margins let the lists span the full width
                val margin = context.resources.getDimensionPixelOffset(R.dimen.default_negative_margin)
                // The same offset goes on both sides, so the view widens equally left and right.
                marginStart = margin
                marginEnd = margin
            }
        }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    override fun Content(viewModel: FilteredListViewModel) {
        val local = LocalContext.current
        // Keyed on the context, so findActivity runs again only when LocalContext changes, not on
        // every recomposition.
        val activity = remember(local) {
            local.findActivity()
        }
        // Compact gives 0, Medium gives 1 and any other width class (for example Expanded) gives
        // 2. With no activity the size class can't be computed, so the value falls back to 0.
        val articleStatusBarSize = if (activity != null) calculateWindowSizeClass(activity).widthSizeClass.let { width -> if (width == WindowWidthSizeClass.Compact) 0 else if (width == WindowWidthSizeClass.Medium) 1 else 2 } else 0
        HomePageFilteredLists(
            Modifier.fillMaxWidth().padding(top = Spacing.top, bottom = Spacing.vertical),
            viewModel,
            articleStatusBarSize
        )
    }
}
