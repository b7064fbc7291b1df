/*
 * Turns the home recipe list, mixed with ads, into RecyclerView rows. Each recipe is wrapped as a
 * RecipeItem that carries its favourite state from the view model. Header block types (filtered
 * lists, brand channel, last news, holiday, titles, today list) get their own holders and data
 * from the fragment's view models. Other types fall back to the parent ad adapter. Big recipe
 * cards can be stretched to the top grid's column count, using two resource values read once at
 * construction.
 */
package app.home.work

import adlist.AdListFragment
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.daldalor.viewmodel.DaldaLorListViewHolder
import com.enki.Enki750g.R
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.food.ads.NativeAdData
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.home.HomeRecipesListFragment
import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.model.Holiday
import com.gardenor.food.model.LightRecipe
import app.home.filteredlists.FilteredListHolder
import app.holiday.HolidayItem
import app.holiday.HolidayViewHolder
import app.ui.overlay.LastNewsViewHolder
import app.list.base.BindingViewHolder
import app.recipe.list.RecipeItem
import todaylist.TodayAndRecipesViewModels

class HomeRecipesAdapter(private val fragment: HomeRecipesListFragment) :
	AdListFragment<LightRecipe, HomeRecipesListViewModel>.AdAdapter() {
	
	private val loadingLayout = R.layout.item_progress
	private val errorLayout = R.layout.item_error

	/**
	 * Read in the initializer, so the fragment must already have resources when the adapter is
	 * built.
	 */
	private val extendBigCard = fragment.resources.getBoolean(R.bool.home_extend_big_card)
	private val topColumns = fragment.resources.getInteger(R.integer.home_top_columns)
	
	override fun transformItem(item: LightRecipe): Any =
		RecipeItem(
			item,
			viewModel.favoriteManager.favoriteState(viewModel.viewModelScope, item),
			viewModel,
			true
		)
	
	override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
		// Blocks whose data comes straight from a fragment view model fall through to the single
		// bind below; the other branches bind and return inside the when.
		val data: Any = when (holder.itemViewType) {
			R.id.filtered_recipes -> fragment.filteredListViewModel
			R.id.brand_channel_list_view_type -> fragment.daldaLorViewModel.value
			R.id.last_news -> fragment.lastArticlesViewModel.value
			// The container at this position must hold a Holiday, or the cast throws
			// ClassCastException.
			R.id.holiday_block_view_type -> return holder.bind(HolidayItem(getContainer(position).content as Holiday, viewModel))
			R.id.today_recipe_title_view_type -> return holder.bind(fragment.getString(R.string.homepage_title_today))
			R.id.top_recipe_title_view_type -> return holder.bind(fragment.getString(R.string.home_section_title_top_recipes))
			R.id.today_list_view_type -> return holder.bind(
				TodayAndRecipesViewModels(fragment.todayViewModel.value, viewModel)
			)
			else -> return super.onBindViewHolder(holder, position)
		}
		return holder.bind(data)
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
		// With extension on, a big card's image gets an H-constrained ratio of topColumns:1 and a
		// placeholder width ratio of 1/(topColumns+1); for topColumns = 2 that is "H, 2:1" and
		// 1/3. This branch returns early, and a card without that image is left unchanged.
		if (viewType == R.id.recipe_big_view_type && extendBigCard) {
			return super.onCreateViewHolder(parent, viewType).also {
				it.itemView.findViewById<DesignImageView?>(com.batch.android.R.id.image)?.let { view ->
					view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams)
						.apply { dimensionRatio = "H, ${topColumns}:1" }
					view.setPlaceholderWidthRatio(1F / (topColumns + 1))
				}
			}
		}
		// These header holders are built from the fragment's context and view lifecycle, not from
		// parent, so creation must happen while the fragment view exists.
		return when (viewType) {
			R.id.filtered_recipes -> FilteredListHolder(fragment.requireContext(), fragment.viewLifecycleOwner)
			R.id.last_news -> LastNewsViewHolder(fragment.requireContext(), fragment.viewLifecycleOwner)
			R.id.brand_channel_list_view_type -> DaldaLorListViewHolder(fragment.requireContext(), fragment.viewLifecycleOwner)
			R.id.holiday_block_view_type -> HolidayViewHolder(fragment.requireContext(), fragment.viewLifecycleOwner)
			else -> super.onCreateViewHolder(parent, viewType)
		}
	}
	
	/**
	 * Any view type not listed here, small recipes included, gets the small recipe layout.
	 */
	override fun getLayoutId(viewType: Int): Int =
		when (viewType) {
			R.id.dfp_banner_view_type -> R.layout.item_native_banner
			R.id.dfp_native_view_type -> R.layout.item_recipe_big_native
			R.id.recipe_big_view_type -> R.layout.item_recipe_big
			R.id.today_list_view_type -> R.layout.item_today_container
			R.id.today_recipe_title_view_type,
			R.id.top_recipe_title_view_type -> R.layout.item_title
			else -> R.layout.item_recipe_small
		}
	
	override fun getErrorLayoutRes(): Int = errorLayout
	
	override fun getProgressLayoutRes(): Int = loadingLayout
	
	/**
	 * Only NativeAd objects are wrapped as NativeAdData; anything else yields null.
	 */
	override fun extractAd(ad: Any): Any? = (ad as? NativeAd)?.let { NativeAdData(it) }
}
