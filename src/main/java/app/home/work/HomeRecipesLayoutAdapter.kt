/*
 * Configures the home recipe RecyclerView: the fragment layout, an item animator, a grid whose
 * span count comes from the home_top_columns resource, and a spacing decoration. Ad and big recipe
 * view types are given topColumns spans. The decoration adds a bottom margin to non-header rows
 * and grid spacing to small recipe cells. bindAndDecorate runs the parent setup and then attaches
 * a scroll observer tied to the view model.
 */
package app.home.work

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.food.home.HomeRecipesListFragment
import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.util.applyGridSpacing
import app.list.base.AbstractListAdapter
import recipe.list.RecipeListBase
import recycler.BaseItemDecoration
import recycler.ListItemAnimator
import recycler.ListScrollObserver
import util.sparseIntArrayOf

class HomeRecipesLayoutAdapter(fragment: HomeRecipesListFragment) :
	RecipeListBase<LightRecipe, HomeRecipesListViewModel>.RecipeViewHolderBase() {
	
	private val layoutId = R.layout.fragment_home
	private val itemAnimator3 = ListItemAnimator()
	private val topColumns = fragment.resources.getInteger(R.integer.home_top_columns)
	private val decorations = arrayOf<RecyclerView.ItemDecoration>(
		object : BaseItemDecoration() {
			private val verticalMargin =
				fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
			private val horizontalMargin =
				fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)
			
			override fun getItemOffsets(
				outRect: Rect,
				view: View,
				parent: RecyclerView,
				state: RecyclerView.State
			) {
				val index = parent.getChildAdapterPosition(view)
				val viewType = parent.getChildViewHolder(view)?.itemViewType
				// Rows with no adapter position (-1), no holder, or a header view type keep the
				// base offsets.
				if (index < 0 || viewType == null || viewType in fragment.viewModel.headerViewTypes)
					return super.getItemOffsets(outRect, view, parent, state)
				outRect.set(0, 0, 0, verticalMargin)
				// Spacing for small cells uses the container's initialIndex, not the adapter
				// position, to place them in the grid.
				if (viewType == R.id.recipe_small_view_type) {
					val container = fragment.adapter.getContainer(index)
					applyGridSpacing(
						outRect,
						topColumns,
						container.initialIndex,
						horizontalMargin
					)
				}
			}
		}
	)
	
	/**
	 * Ads and big recipes take all topColumns spans, for example a whole row in a 2-column grid.
	 */
	private val viewTypeSpans = sparseIntArrayOf(
		R.id.dfp_banner_view_type to topColumns,
		R.id.dfp_native_view_type to topColumns,
		R.id.recipe_big_view_type to topColumns
	)
	
	override fun getItemAnimator() = itemAnimator3
	
	override fun createItemDecorations() = decorations
	
	override fun getLayoutId() = layoutId
	
	override fun getSpanCount() = topColumns
	
	override fun getSpecialSpanSizes() = viewTypeSpans
	
	override fun bindAndDecorate(
		lifecycleOwner: LifecycleOwner,
		recyclerView: RecyclerView,
		viewModel: HomeRecipesListViewModel,
		adapter: AbstractListAdapter<*, *>
	) {
		// The parent sets up the list before the scroll observer is attached to it.
		super.setupRecyclerView(lifecycleOwner, recyclerView, viewModel, adapter)
		ListScrollObserver(viewModel).attach(recyclerView)
	}
}
