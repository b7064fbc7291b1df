/*
 * Adapts the ad-enabled list adapter to search results. Recipes become RecipeItem rows carrying a
 * favourite-state observation, and native ads are wrapped in NativeAdData. The result-count and
 * filters header types are bound with their own items instead of the base binding. Layouts are
 * chosen per view type, with the small recipe layout as the default.
 */
package search

import ads.list.AdListFragment
import app.list.base.BindingViewHolder
import app.recipe.list.RecipeItem
import app.util2.ViewModelScopes
import com.enki.Enki750g.R
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.food.ads.NativeAdData
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import com.gardenor.food.search.results.SearchResultsFragment
import com.gardenor.food.search.results.SearchResultsListViewModel
import kotlinx.coroutines.flow.StateFlow

class SearchResultsAdapter(fragment: SearchResultsFragment) :
    AdListFragment<LightRecipe, SearchResultsListViewModel>.Adapter() {

    val errorLayoutRes: Int = R.layout.item_error

    override fun transformItem(item: Any): Any {
        val recipe = item as LightRecipe
        val viewModel = this.viewModel as SearchResultsListViewModel
        // Favourite state is observed per recipe in a scope taken from the view model, and the
        // same view model also serves as the row's listener.
        val isFav = viewModel.favoriteStates.observe(ViewModelScopes.scopeOf(viewModel), recipe)
        val listener = this.viewModel as RecipeItem.RecipeItemListener
        return RecipeItem(recipe, isFav, listener, true)
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            R.id.dfp_native_view_type -> R.layout.item_recipe_small_native
            R.id.dfp_banner_view_type -> R.layout.item_native_banner
            R.id.search_result_count_view_type -> R.layout.headers_search_result_count
            R.id.search_filters_view_type -> R.layout.header_filters
            else -> R.layout.item_recipe_small
        }
    }

    override fun getErrorLayoutId(): Int {
        return errorLayoutRes
    }

    override fun extractAd(ad: Any): Any? {
        // Ads of any other type yield null.
        return if (ad is NativeAd) NativeAdData(ad) else null
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (holder.getItemViewType()) {
            R.id.search_result_count_view_type -> {
                // The count header's container item must be a StateFlow of the count, because this
                // cast is unchecked.
                holder.bind(CountHeaderItem(getContainer(position).item as StateFlow<Int>))
            }

            R.id.search_filters_view_type -> {
                holder.bind(AdvancedFilterState(viewModel as SearchResultsListViewModel))
            }

            else -> super.onBindViewHolder(holder, position)
        }
    }
}
