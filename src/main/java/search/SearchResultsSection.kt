/*
 * Configures the search results section: its layout, a column count read from resources, one item
 * animator, and one spacing decoration. Attaching also hooks the fragment's scroll tracker to the
 * RecyclerView. The nested decoration sets offsets by position, asking the view model which
 * positions are the header, the grid header and grid cells.
 */
package search

import ads.list.AdListFragment
import android.graphics.Rect
import androidx.lifecycle.c0_2
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.search.results.SearchResultsFragment
import com.gardenor.food.search.results.SearchResultsListViewModel
import com.gardenor.food.util.AppUtils
import decoration.ListItemAnimator
import decoration.PositionItemDecoration

class SearchResultsSection(val fragment: SearchResultsFragment) :
    AdListFragment<LightRecipe, SearchResultsListViewModel>.Section() {

    val layoutRes: Int = R.layout.fragment_search_results

    /**
     * Read once when the section is built, and reused by the spacing decoration for grid gaps.
     */
    val columnCount: Int = fragment.resources.getInteger(R.integer.search_results_columns)

    val animator: ListItemAnimator = ListItemAnimator()

    /**
     * Built once and returned by every createItemDecorations call, so repeated calls hand back the
     * same instance.
     */
    val decorations: Array<RecyclerView.l_2> = arrayOf(SearchResultsSpacing(fragment, this))

    override fun getLayoutId(): Int {
        return layoutRes
    }

    override fun getSpanCount(): Int {
        return columnCount
    }

    override fun attachTo(
        owner: c0_2,
        recyclerView: RecyclerView,
        viewModel: SearchResultsListViewModel,
        adapter: RecyclerView.e_2?
    ) {
        // The base attach runs first, and then the scroll tracker is attached to the same
        // RecyclerView.
        super.attachTo(owner, recyclerView, viewModel, adapter)
        fragment.scrollTracker.attach(recyclerView)
    }

    override fun getItemAnimator(): RecyclerView.j_2 {
        return animator
    }

    override fun createItemDecorations(): Array<RecyclerView.l_2> {
        return decorations
    }

    class SearchResultsSpacing(
        val fragment: SearchResultsFragment,
        val section: SearchResultsSection,
    ) : PositionItemDecoration() {

        val topMargin: Int =
            fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
        val sideMargin: Int =
            fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

        override fun getItemOffsets(
            outRect: Rect,
            itemPosition: Int,
            itemCount: Int,
            orientation: Int
        ) {
            when {
                // The header check comes first, so a position that also appears in the grid
                // positions gets only the top margin.
                itemPosition == fragment.resultsViewModel.headerPosition -> {
                    outRect.set(0, topMargin, 0, 0)
                }

                // Grid cells and the grid header get the top margin, and then the rect is handed
                // to AppUtils along with the column count, orientation and side margin.
                itemPosition in fragment.resultsViewModel.gridPositions ||
                    itemPosition == fragment.resultsViewModel.gridHeaderPosition -> {
                    outRect.set(0, topMargin, 0, 0)
                    AppUtils.applyGridSpacing(
                        outRect,
                        section.columnCount,
                        orientation,
                        sideMargin,
                        0,
                        48
                    )
                }

                else -> {
                    // Every other position gets no offset.
                    outRect.set(0, 0, 0, 0)
                }
            }
        }
    }
}
