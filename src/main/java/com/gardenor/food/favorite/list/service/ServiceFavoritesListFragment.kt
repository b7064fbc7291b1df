/*
 * Shows a shared view model's favourite recipes in a grid, in a RecyclerView that is the
 * fragment's whole view. Its rows are a banner header, a title naming the service, padding,
 * progress and small recipe rows. The view model is taken from the host activity, so list state
 * and pending work outlive the fragment's view. onViewCreated turns the view model's event flows
 * into navigation, deeplinks, favourite toggles and banner loads for as long as the view lives,
 * and onResume asks for the banner again. The grid config makes the header, title, padding and
 * progress rows span every column.
 */
package com.gardenor.food.favorite.list.service

import android.content.Context
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import ads.banner.toBannerEvent
import ads2.loadBanners
import app.favorites.ProcessBannerEvents
import app.favorites.favoriteResultCoroutine
import app.favorites.loadBannerCoroutine
import app.list.base.AbstractListAdapter
import app.list.base.BindingViewHolder
import app.list.base.ListLayoutConfig
import app.recipe.list.RecipeItem
import com.enki.Enki750g.R
import com.gardenor.food.ads.DfpBannerContainer
import com.gardenor.food.ads.DfpBannerContainer.Companion.inflateBanner
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.util.FragmentScopedDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The list of ServiceFavoritesListActivity: the favourites of the service the activity was opened
 * for (its "service" extra reaches the activity's ServiceFavoritesListViewModel), under the banner
 * and the service's title.
 */
class ServiceFavoritesListFragment : ServiceFavoritesListFragmentBase() {

    /**
     * Scoped to the host activity, so this fragment gets the same instance as the activity and as
     * any other fragment of it that uses activityViewModels.
     */
    override val viewModel: ServiceFavoritesListViewModel by activityViewModels()

    /**
     * requireView throws outside the view's lifetime, and the cast throws if the root of the
     * layout is not a RecyclerView.
     */
    override val recyclerView: RecyclerView
        get() = requireView() as RecyclerView

    // Banner header view, created with the view and dropped with it
    private val bannerContainer: DfpBannerContainer by FragmentScopedDelegate<ServiceFavoritesListFragment, DfpBannerContainer>(
        { it.recyclerView.inflateBanner(it.layoutInflater) },
        { }
    )

    /**
     * Observes the fragment's lifecycle from construction, because it is registered in the
     * property initializer; it only handles ToggleFavorite actions, as the cast below requires.
     */
    private val toggleFavoriteAction = object : AuthentifiedActionUseCase() {
        // The result is treated as the Boolean outcome of the toggle.
        @Suppress("UNCHECKED_CAST")
        override fun handleAction(action: AuthentifiedAction, result: Result<Any?>) {
            val recipeId = (action as AuthentifiedAction.ToggleFavorite).recipe.id
            // Launched in viewModelScope, so the result is still handled if the fragment's view is
            // destroyed while it is processed.
            viewModel.viewModelScope.launch { viewModel.favoriteResultCoroutine(result as Result<Boolean>, recipeId) }
        }
    }.also { lifecycle.addObserver(it) }

    override fun createAdapter() = object : AbstractListAdapter<AbstractRecipe, ServiceFavoritesListViewModel>(this@ServiceFavoritesListFragment) {

        // The recipes listed here are favourites, so their hearts start filled.
        override fun transformItem(item: Any?): Any = RecipeItem(item as AbstractRecipe, MutableStateFlow(true), viewModel, true)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder = when (viewType) {
            // Every banner header holder wraps the one bannerContainer of the current view, so the
            // list holds a single header view.
            R.id.el_banner_header_view_type -> BindingViewHolder(bannerContainer, lifecycleOwner)
            // The padding row is a bare Space, as the list loaders make it.
            R.id.el_padding_view_type -> BindingViewHolder(Space(parent.context).apply {
                // The row spans the parent's width, and its height is the padding size of the
                // layout config.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutConfig.getPaddingSize())
            }, lifecycleOwner)
            else -> super.onCreateViewHolder(parent, viewType)
        }

        // Only reached for types the base adapter inflates; banner and padding rows are built
        // above, and any other type gets the small recipe layout.
        override fun getLayoutId(viewType: Int) = when (viewType) {
            R.id.title_view_type -> R.layout.item_title
            R.id.el_progress_view_type -> R.layout.item_progress
            else -> R.layout.item_recipe_small
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // The title row shows the service's name.
            if (holder.itemViewType == R.id.title_view_type) {
                // Some binds the service's own value as the title, and None binds the localised
                // label of the "other" section.
                holder.bind(when (val service = viewModel.service) {
                    is RecipeService.Some -> service.value
                    is RecipeService.None -> getString(R.string.favorites_section_other)
                })
            } else {
                super.onBindViewHolder(holder, position)
            }
        }
    }

    override fun createConfig(): ListLayoutConfig<AbstractRecipe, ServiceFavoritesListViewModel> =
        ServiceFavoritesListConfig(requireContext())

    override fun onResume() {
        super.onResume()
        // Runs on every resume, in viewModelScope, so a pause of the fragment does not cancel a
        // banner load already started.
        viewModel.viewModelScope.launch { viewModel.loadBannerCoroutine() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scope of the view's lifecycle stops these collectors when the view is destroyed.
        // Each collect suspends until then, so each needs its own launch or the later ones would
        // never start.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.openRecipeEvents.collect {
                    BaseRecipeDisplayActivity.startActivityFromFragment(this@ServiceFavoritesListFragment, it)
                }
            }
            launch { viewModel.intentEvents.collect { startActivity(it) } }
            launch { viewModel.deeplinkEvents.collect { DeeplinkTarget.openFrom(this@ServiceFavoritesListFragment, it) } }
            launch { viewModel.toggleEvents.collect { toggleFavoriteAction.execute(it) } }
            launch {
                // Each banner config loads into the header; its clicks open their links.
                viewModel.messageEvents.collect { config ->
                    ProcessBannerEvents(viewModel, bannerContainer.loadBanners(config).map { it.toBannerEvent() })(this)
                }
            }
        }
    }

    private inner class ServiceFavoritesListConfig(context: Context) :
        ListLayoutConfig<AbstractRecipe, ServiceFavoritesListViewModel>(context) {

        /**
         * Read from resources, so the column count can differ between configurations.
         */
        private val columnCount = resources.getInteger(R.integer.search_results_columns)

        /**
         * Maps each full-width type to columnCount spans; with 2 columns the title row spans 2,
         * and types absent from this map are left to ListLayoutConfig.
         */
        private val fullWidthTypes = SparseIntArray().apply {
            put(R.id.title_view_type, columnCount)
            put(R.id.el_banner_header_view_type, columnCount)
            put(R.id.el_padding_view_type, columnCount)
            put(R.id.el_progress_view_type, columnCount)
        }

        override fun getLayoutId() = R.layout.list_service_favorites

        override fun getSpanCount() = columnCount

        override fun getSpecialSpanSizes() = fullWidthTypes
    }
}
