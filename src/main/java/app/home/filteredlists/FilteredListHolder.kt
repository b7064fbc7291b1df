package app.home.filteredlists

import android.content.Context
import android.view.ViewGroup
import androidx.activity.q_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.c0_2
import app.food.ui.ComposeViewHolder
import app.util2.ContextActivityUtil
import app.window.WindowSizes
import com.enki.Enki750g.R
import com.gardenor.food.home.filter.FilteredListViewModel

/**
 * Puts the filtered recipe lists in a ComposeView item. The cast below assumes the base holder's
 * itemView is a ComposeView.
 */
class FilteredListHolder(
    context: Context,
    lifecycleOwner: c0_2
) : ComposeViewHolder<FilteredListViewModel>(context, lifecycleOwner) {
    init {
        (itemView as ComposeView).apply {
            id = R.id.filtered_recipes
            // MarginLayoutParams are needed so the negative start and end margins below take
            // effect. Full width, height wraps the content.
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Negative horizontal margins let the lists span the full width
                val margin = context.resources.getDimensionPixelOffset(R.dimen.default_negative_margin)
                marginStart = margin
                marginEnd = margin
            }
        }
    }

    @Composable
    override fun Content(viewModel: FilteredListViewModel) {
        val local = LocalContext.current
        // Kept per context, so the activity is not looked up again on every recomposition.
        val activity = remember(local) {
            ContextActivityUtil.findActivity(local)
        }
        // Falls back to 0 when no activity can be reached from the context.
        val articleStatusBarSize = if (activity != null) WindowSizes.calculate(activity).value else 0
        HomePageFilteredLists(
            Modifier.fillMaxWidth().padding(top = q_2.v(), bottom = q_2.w()),
            viewModel,
            articleStatusBarSize
        )
    }
}
