/*
 * Shows favourite recipes matching a search as a grid of small recipe cards, with native ads
 * placed between them. The fragment's own view model feeds the list, and an activity-scoped
 * BaseViewModel applies favourite toggles. A banner above the list refreshes on each bannerFlow
 * emission. Once the view exists, toggle events go to the shared model tagged as coming from
 * search, and open events start the recipe display screen. The adapter turns each recipe into a
 * card that observes its favourite state.
 */
package com.gardenor.food.favorite.list.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentFavoriteResultsBinding
import app.binding.TopBannerBinding2
import app.player.ui.PlayerOverlayView
import app.recipe.list.RecipeItem
import com.enki.Enki750g.R
import com.gardenor.food.ads.NativeAdData
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.base.BaseViewModel.Companion.toggleFavorite
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.launch
import app.fragment.HiltFragment

class FavoriteResultsListFragment :
    HiltFragment<AbstractRecipe, FavoriteResultsListViewModel>() {

    private val dataBinding by FragmentViewBindingProperty(FragmentFavoriteResultsBinding::class.java)
    /**
     * Reads through the binding on every access rather than holding the view.
     */
    override val recyclerView: RecyclerView get() = dataBinding.recyclerView

    override val viewModel: FavoriteResultsListViewModel by createViewModelLazy(
        FavoriteResultsListViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )
    /**
     * Shared with the host activity, so favourite changes made here are seen on other screens.
     */
    private val baseViewModel by activityViewModels<BaseViewModel>()

    override fun createConfig() = FavoriteResultsLayoutConfig()

    override fun createAdapter() = FavoriteRecipeAdapter()

    override fun createBannerView(inflater: LayoutInflater, container: RecyclerView): PlayerOverlayView {
        // Inflated with the list as parent for layout params but not attached to it; attaching is
        // left to the caller of this method.
        val view = TopBannerBinding2.bind(
            inflater.inflate(R.layout.list_top_banner_container, container, false)
        ).rootView
        view.setTopContainer(dataBinding.container)
        view.attachRecyclerView(container, viewModel)

        // Tied to the view lifecycle and paused below STARTED, so banner refreshes stop while the
        // screen is hidden and end when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val refreshEvents = viewModel.bannerFlow
            launch {
                refreshEvents.collect {
                    view.refresh()
                }
            }
        }

        return view
    }

    override fun getBinding(): ViewDataBinding = dataBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Plain launch, unlike the banner: these events are still collected while the view is
        // stopped, until the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val toggleEvents = viewModel.toggleFavoriteEvent
            launch {
                toggleEvents.collect {
                    baseViewModel.toggleFavorite(it, FavoriteSource.SEARCH)
                }
            }
            val openEvents = viewModel.openRecipeEvent
            launch {
                openEvents.collect {
                    BaseRecipeDisplayActivity.startActivityFromFragment(this@FavoriteResultsListFragment, it)
                }
            }
        }
    }

    /** The matching favourites as small recipe cards, natives between them. */
    inner class FavoriteRecipeAdapter : AdAdapter() {

        override fun transformItem(item: Any?): Any {
            val recipe = item as AbstractRecipe
            // Observation runs in the view model's scope, so it lasts as long as the view model,
            // not the card.
            val isFav = viewModel.favoriteManager.observeFavoriteState(viewModel.viewModelScope, recipe)
            return RecipeItem(recipe, isFav, viewModel, true)
        }

        /**
         * Any view type other than the two ad types falls back to the recipe card layout.
         */
        override fun getLayoutId(viewType: Int): Int = when (viewType) {
            R.id.dfp_native_view_type -> R.layout.item_recipe_small_native
            R.id.dfp_banner_view_type -> R.layout.item_native_banner
            else -> R.layout.item_recipe_small
        }

        override fun extractAd(ad: AbstractRecipe): Any? {
            // The detour through Any? lets the safe cast to NativeAd compile; a plain recipe gives
            // null.
            val native = (ad as Any?) as? NativeAd
            return if (native != null) NativeAdData(native) else null
        }
    }

    inner class FavoriteResultsLayoutConfig : ViewTypeSource() {
        /**
         * Read once when the config is built.
         */
        private val columnCount: Int = resources.getInteger(R.integer.search_results_columns)

        override fun getLayoutId(): Int = R.layout.fragment_favorite_results

        override fun getSpanCount(): Int = columnCount

        /**
         * The banner header spans every column; with 2 columns it gets span 2 and fills a whole
         * row.
         */
        override fun getSpecialSpanSizes() = super.getSpecialSpanSizes().apply {
            put(R.id.el_banner_header_view_type, columnCount)
        }
    }
}
