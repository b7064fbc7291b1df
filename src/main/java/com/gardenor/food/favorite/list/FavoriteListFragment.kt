/*
 * Shows the user's favorite recipes and services in a RecyclerView, with a banner header, a title
 * row and a progress row. The adapter turns each FavoriteListItem into a row view model, and
 * FavoriteListAdapterConfig picks one column when categories are enabled or a grid otherwise; grid
 * mode adds full-width rows, spacing and image preloading. onViewCreated binds the layout and
 * collects the view model's event flows to open recipes, intents, deeplinks and service lists, and
 * to run favorite toggles. Import events become banner loads, and the job that processes them is
 * stored on the view model so later loads and onResume can cancel it.
 */
package com.gardenor.food.favorite.list

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import ads.banner.toBannerEvent
import ads2.loadBanners
import coil.request.ImageRequest
import com.enki.Enki750g.R
import com.gardenor.food.ads.DfpBannerContainer
import com.gardenor.food.ads.DfpBannerContainer.Companion.inflateBanner
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.auth.actions.AuthentifiedActionUseCase
import app.binding.FragmentFavoriteListBinding
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.list.service.ServiceFavoritesListActivity
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.util.AppUtils
import com.gardenor.food.util.FragmentScopedDelegate
import com.gardenor.util.databinding.FragmentViewBindingProperty
import decoration.ItemDecorationBase
import app.favorite2.FavoriteListFragmentBase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.list.base.AbstractListAdapter
import app.list.base.BindingViewHolder
import app.list.base.ListLayoutConfig
import app.dranebex.PreloadHelper
import app.dranebex.PreloadHolder
import app.dranebex.PreloadImageSpec
import app.favorites.ContainedServiceFavoritesListViewModel
import app.recipe.list.RecipeItem

class FavoriteListFragment : FavoriteListFragmentBase<FavoriteListItem, FavoriteListViewModel>() {

    private val binding: FragmentFavoriteListBinding by FragmentViewBindingProperty(FragmentFavoriteListBinding::class.java)

    override val viewModel: FavoriteListViewModel by viewModels()

    override val recyclerView: RecyclerView
        get() = binding.listFavorites

    // Banner header view, created with the view and destroyed with it
    private val bannerContainer: DfpBannerContainer by FragmentScopedDelegate<FavoriteListFragment, DfpBannerContainer>(
        { it.recyclerView.inflateBanner(it.layoutInflater) },
        { }
    )

    // Preloads the recipe images of the favorite items
    private val itemBinder = PreloadHelper<FavoriteListItem>(lifecycleScope).apply {
        // Keyed by favorite_view_type, so only rows of that type are preloaded, and the image is
        // loaded for the view with id image.
        preloaders.put(
            R.id.favorite_view_type,
            PreloadHolder(object : PreloadImageSpec<FavoriteListItem>(R.id.image) {
                // Only recipe items with a photo yield a URL; service items return null.
                override fun cacheKey(position: Int, item: FavoriteListItem?): String? =
                    (item as? FavoriteListItem.RecipeItem)?.recipe?.photo?.url

                // The request is passed through unchanged, with no extra options added.
                override fun configureRequest(request: ImageRequest.Builder) = request
            })
        )
    }

    /**
     * The use case is registered as a lifecycle observer of the fragment when it is created.
     */
    private val toggleFavoriteAction = object : AuthentifiedActionUseCase() {
        @Suppress("UNCHECKED_CAST")
        override fun handleAction(action: AuthentifiedAction, result: Result<Any?>) {
            // Every action executed here comes from toggleFavoriteEvents, so the cast expects
            // ToggleFavorite. The result is handed on in viewModelScope, so it is not cancelled
            // with the fragment's view.
            val recipeId = (action as AuthentifiedAction.ToggleFavorite).recipe.id
            viewModel.viewModelScope.launch { viewModel.onFavoriteResult(result as Result<Boolean>, recipeId) }
        }
    }.also { lifecycle.addObserver(it) }

    override fun createAdapter() = object : AbstractListAdapter<FavoriteListItem, FavoriteListViewModel>(this@FavoriteListFragment) {

        // Any item that is not a FavoriteListItem throws ClassCastException. Recipe rows get a
        // flow that starts at true.
        override fun transformItem(item: Any?): Any = when (val listItem = item as FavoriteListItem) {
            is FavoriteListItem.ServiceItem -> ContainedServiceFavoritesListViewModel(viewModel, listItem)
            is FavoriteListItem.RecipeItem -> RecipeItem(listItem.recipe, MutableStateFlow(true), viewModel, true)
        }

        // The banner header reuses the one bannerContainer view rather than inflating a layout.
        // Other types fall back to the base adapter, which uses getLayoutId.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder = when (viewType) {
            R.id.el_banner_header_view_type -> BindingViewHolder(bannerContainer, lifecycleOwner)
            R.id.el_progress_view_type -> createBindingViewHolder(parent, R.layout.item_progress)
            else -> super.onCreateViewHolder(parent, viewType)
        }

        // Every type not listed, favorite rows included, uses item_recipe_small.
        override fun getLayoutId(viewType: Int) = when (viewType) {
            R.id.favorite_section_view_type -> R.layout.item_favorites_section
            R.id.title_view_type -> R.layout.item_title
            else -> R.layout.item_recipe_small
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // The title row is bound to a string resource rather than to a list item.
            if (holder.itemViewType == R.id.title_view_type) {
                holder.bind(getString(R.string.navbar_tab5))
            } else {
                super.onBindViewHolder(holder, position)
            }
        }
    }

    /**
     * requireContext throws if the fragment is not attached when the config is created.
     */
    override fun createConfig(): ListLayoutConfig<FavoriteListItem, FavoriteListViewModel> =
        FavoriteListAdapterConfig(this, requireContext())

    override fun onResume() {
        super.onResume()
        with(viewModel) {
            // The previous banner-processing job is cancelled first, so two jobs never process
            // banner events at the same time.
            job?.cancel()
            loadBanner()
            startImport()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            setViewModel(this@FavoriteListFragment.viewModel)
            lifecycleOwner = this@FavoriteListFragment
            // The container's layout transitions animate only the container itself, not its parent
            // views.
            frameContainer.layoutTransition?.setAnimateParentHierarchy(false)
        }

        // Each collect suspends until cancelled, so each one gets its own child coroutine;
        // collected in sequence, the first would block the rest. All of them stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.openRecipeEvents.collect {
                    BaseRecipeDisplayActivity.startActivityFromFragment(this@FavoriteListFragment, it)
                }
            }
            launch {
                viewModel.intentEvents.collect { startActivity(it) }
            }
            launch {
                viewModel.deeplinkEvents.collect { DeeplinkTarget.openFrom(this@FavoriteListFragment, it) }
            }
            launch {
                viewModel.serviceFilterEvents.collect { service ->
                    val context = requireContext()
                    startActivity(
                        Intent(context, ServiceFavoritesListActivity::class.java)
                            .putExtras(bundleOf("service" to service)).setData(null)
                    )
                }
            }
            launch {
                // Toggles go through the authenticated use case, whose handleAction reports the
                // result back to the view model.
                viewModel.toggleFavoriteEvents.collect { toggleFavoriteAction.execute(it) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.importEvents.collect { config ->
                    val events = bannerContainer.loadBanners(config).map { it.toBannerEvent() }
                    with(viewModel) {
                        job?.cancel()
                        // Inside launch, this is the new coroutine's scope, which is passed to
                        // processBannerEvents. The job belongs to the view lifecycle, so it also
                        // stops when the view is destroyed.
                        job = viewLifecycleOwner.lifecycleScope.launch { processBannerEvents(events, this) }
                    }
                }
            }
        }

        // Runs on every onViewCreated, so favorites reload and the banner follows each change of
        // the import permission (ads show only while the import is not allowed).
        viewModel.loadFavorites()
        viewLifecycleOwner.lifecycleScope.launch {
            // Each new value of importAllowed reloads the banner with that value.
            viewModel.favoriteManager.importAllowed.collect { viewModel.loadBanner(it) }
        }
    }

    private class FavoriteListAdapterConfig(private val fragment: FavoriteListFragment, context: Context) :
        ListLayoutConfig<FavoriteListItem, FavoriteListViewModel>(context) {

        override fun getLayoutId() = R.layout.fragment_favorite_list

        /**
         * Read once when the config is built, so a later change to categoriesEnabled does not
         * change the column count.
         */
        private val columnCount = if (fragment.viewModel.categoriesEnabled) 1 else fragment.resources.getInteger(R.integer.search_results_columns)

        override fun getSpanCount() = columnCount

        /**
         * One animator instance is reused for every call to getItemAnimator.
         */
        private val itemAnimator = DefaultItemAnimator()

        override fun getItemAnimator() = itemAnimator

        /**
         * Built once with this config, so the decoration reads its span count from getSpanCount.
         */
        private val itemDecorations = arrayOf<RecyclerView.ItemDecoration>(FavoriteListItemDecoration(fragment, this))

        override fun createItemDecorations() = itemDecorations

        // Full-width view types only matter in grid mode
        private val specialSpanSizes = if (fragment.viewModel.categoriesEnabled) super.getSpecialSpanSizes()
        else SparseIntArray().apply {
            // With a column count of 3, each of these rows spans all 3 columns and so sits alone
            // on its row.
            put(R.id.title_view_type, columnCount)
            put(R.id.el_banner_header_view_type, columnCount)
            put(R.id.el_padding_view_type, columnCount)
            put(R.id.el_progress_view_type, columnCount)
        }

        override fun getSpecialSpanSizes() = specialSpanSizes

        override fun attachTo(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            viewModel: FavoriteListViewModel,
            adapter: RecyclerView.Adapter<*>
        ) {
            // Image preloading is attached only in grid mode; the single-column list gets none.
            super.attachTo(lifecycleOwner, recyclerView, viewModel, adapter)
            if (!viewModel.categoriesEnabled) {
                fragment.itemBinder.attachTo(recyclerView)
            }
        }

        private class FavoriteListItemDecoration(private val fragment: FavoriteListFragment, private val config: FavoriteListAdapterConfig) :
            ItemDecorationBase() {

            private val verticalMargin = fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
            private val horizontalMargin = fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

            /**
             * outRect.set runs first because it resets all four sides; applying grid spacing
             * before it would be wiped out.
             */
            override fun getItemOffsets(outRect: Rect, viewType: Int, position: Int, spanIndex: Int) {
                when (viewType) {
                    // Banner and progress rows only get a bottom margin.
                    R.id.el_banner_header_view_type, R.id.el_progress_view_type -> outRect.set(0, 0, 0, verticalMargin)
                    R.id.favorite_view_type -> if (!fragment.viewModel.categoriesEnabled) {
                        outRect.set(0, 0, 0, verticalMargin)
                        // In grid mode, favorite cells get a bottom margin plus horizontal spacing
                        // worked out from the span count and this cell's span index.
                        AppUtils.applyGridSpacing(outRect, config.getSpanCount(), spanIndex, horizontalMargin)
                    } else {
                        // In single-column mode, favorite rows get no offsets.
                        outRect.set(0, 0, 0, 0)
                    }
                    else -> outRect.set(0, 0, 0, 0)
                }
            }
        }
    }
}
