/*
 * Shows the home videos tab as a grid of recipe videos mixed with native ad banners and a title
 * row, fitting its own pieces into the shared base fragment. The base reads the binding, view
 * model, recycler view and container through the overrides here, and calls createAdapter and
 * createConfig to build the list. The adapter wraps each recipe with its favorite state and picks
 * a layout for each view type. The section supplies the layout, animator and column count, plus a
 * decoration that spaces items by view type and grid column.
 */
package home.videos

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.enki.Enki750g.R
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.food.ads.DfpBannerContainer
import com.gardenor.food.ads.NativeAdData
import app.player.ui.PlayerOverlayView
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.util.AppUtils
import com.gardenor.util.databinding.FragmentViewBindingProperty

import app.binding.FragmentVideosBinding
import app.recipe.list.ListRecipeItem
import app.list.base.BindingViewHolder

class VideosFragment : VideosFragmentBase() {
    private val dataBinding by FragmentViewBindingProperty<VideosFragment, FragmentVideosBinding>(FragmentVideosBinding::class.java)
    private val videosViewModel: HomeRecipesVideosListViewModel by viewModels()
    override val screenName: String = "Videos"
    override val tabId: Int = R.id.videos

    override val recyclerView: RecyclerView get() = dataBinding.videoList

    override fun getBinding(): ViewDataBinding = dataBinding

    override val viewModel: HomeRecipesVideosListViewModel get() = videosViewModel

    override val listContainer: FrameLayout get() = dataBinding.container

    /**
     * inflateBanner is reached through DfpBannerContainer's scope, which with opens for the
     * recycler view container.
     */
    override fun createBannerView(inflater: LayoutInflater, container: RecyclerView): PlayerOverlayView =
        with(DfpBannerContainer) { container.inflateBanner(inflater) }

    override fun createAdapter() = RecipeVideosAdapter()

    override fun createConfig() = VideosSection()

    inner class RecipeVideosAdapter : AdAdapter() {
        private val progressLayout = R.layout.item_progress
        private val errorLayout = R.layout.item_error

        // Every incoming item is cast to LightRecipe. Its favorite-state observation is tied to
        // viewModelScope, which is cancelled when the view model is cleared.
        override fun transformItem(item: Any?): Any? = ListRecipeItem(
            item as LightRecipe,
            viewModel.favoriteManager.observeFavoriteState(viewModel.viewModelScope, item),
            viewModel
        )

        override val errorLayoutRes: Int
            get() = errorLayout

        override fun getProgressLayoutRes(): Int = progressLayout

        // An item counts as an ad only if the object really is a NativeAd, in which case it is
        // wrapped in NativeAdData; otherwise the result is null.
        override fun extractAd(ad: LightRecipe): Any? =
            ((ad as Any?) as? NativeAd)?.let(::NativeAdData)

        // Banner and title view types get their own layouts, and every other view type gets the
        // video card layout.
        override fun getLayoutId(viewType: Int): Int =
            when (viewType) {
                R.id.dfp_banner_view_type ->
                    R.layout.item_native_banner

                R.id.top_recipe_title_view_type ->
                    R.layout.item_title

                else ->
                    R.layout.item_recipe_video
            }

        // The title row is bound directly with the tab's name string instead of going through the
        // base binding path.
        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            when (holder.itemViewType) {
                R.id.top_recipe_title_view_type ->
                    holder.bind(this@VideosFragment.getString(R.string.navbar_tab2))
                else ->
                    super.onBindViewHolder(holder, position)
            }
        }
    }

    inner class VideosSection : RecipeViewHolderBase() {
        private val layoutId: Int = R.layout.fragment_videos

        private val itemAnimator: RecyclerView.ItemAnimator = DefaultItemAnimator()

        /**
         * These values are read through the fragment's resources when the section is built, so
         * createConfig must run while the fragment is attached to a context.
         */
        private val spanCount: Int = this@VideosFragment.resources.getInteger(R.integer.videos_columns)

        /**
         * Built once, so repeated createItemDecorations calls return the same decoration instance.
         */
        private val itemDecorations: Array<RecyclerView.ItemDecoration> = arrayOf(VideosItemDecoration())

        override fun getLayoutId() = layoutId

        override fun getItemAnimator() = itemAnimator

        override fun getSpanCount() = spanCount

        override fun createItemDecorations() = itemDecorations

        override fun attachTo(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            viewModel: HomeRecipesVideosListViewModel,
            adapter: RecyclerView.Adapter<*>,
        ) {
            // The section's own binding, decorations and visible-range observer are set up by the
            // base configuration.
            super.attachTo(lifecycleOwner, recyclerView, viewModel, adapter)
        }

        /**
         * Gives list items a bottom margin and adds column spacing for grid item types.
         */
        inner class VideosItemDecoration : RecyclerView.ItemDecoration() {
            private val margin =
                this@VideosFragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // A view whose adapter position is unknown, such as one being removed, reports a
                // negative position.
                val position = parent.getChildAdapterPosition(view)
                val itemViewType = parent.getChildViewHolder(view)?.itemViewType
                if (position < 0 || itemViewType == null ||
                    itemViewType in videosViewModel.getNoViewTypes()
                ) {
                    // Excluded cases keep the default offsets from the base decoration.
                    super.getItemOffsets(outRect, view, parent, state)
                } else {
                    outRect.set(0, 0, 0, margin)

                    // Grid items also get horizontal spacing according to their span
                    if (itemViewType in videosViewModel.viewTypes) {
                        val item = listAdapter.getContainer<Any?>(position)
                        AppUtils.applyGridSpacing(outRect, this@VideosSection.spanCount, item.initialIndex, margin, RecyclerView.HORIZONTAL)
                    }
                }
            }
        }
    }
}
