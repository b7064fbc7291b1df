package home.videos

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.enki.Enki750g.R
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.food.ads.DfpBannerContainer
import com.gardenor.food.ads.NativeAdItem
import com.gardenor.food.home.video.HomeRecipesVideosListViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.util.ItemOffsets
import com.gardenor.util.databinding.FragmentViewBindingProperty

import banner.BannerHolder
import app.binding.FragmentVideosBinding
import app.recipe.list.ListRecipeItem
import com.gardenor.core.list.common.BaseListAdapter
import app.list.base.BindingViewHolder
import list.ListSection
import list.ListViewModel
import recycler.ListItemAnimator
import recycler.RecyclerViewHelper
import recycler.SpacingItemDecoration
import app.util2.ViewModelScopes

class VideosFragment : HomeListFragment() {
    private val dataBinding by FragmentViewBindingProperty(FragmentVideosBinding::class.java)
    private val videosViewModel: HomeRecipesVideosListViewModel by viewModels()
    override val tabId: String = "Videos"
    override val tabIdRes: Int = R.id.videos

    override fun getRecyclerView(): RecyclerView = dataBinding.list

    override fun getBinding(): ViewDataBinding = dataBinding

    override fun getViewModel(): ListViewModel = videosViewModel

    override fun getContentContainer(): FrameLayout = dataBinding.contentContainer

    override fun createBannerHolder(inflater: LayoutInflater?, parent: RecyclerView): BannerHolder =
        DfpBannerContainer.inflate(inflater, parent)

    override fun createAdapter(): BaseListAdapter = RecipeVideosAdapter()

    override fun createSection(): ListSection = VideosSection()

    inner class RecipeVideosAdapter : AdListAdapter() {
        private val progressLayout = R.layout.item_progress
        private val errorLayout = R.layout.item_error

        // Each recipe's favorite state is collected in the list view model's scope, so it follows
        // that view model's lifetime.
        override fun transformItem(item: LightRecipe) = ListRecipeItem(
            recipe = item,
            favoriteFlow = listViewModel.favoriteManager.favoriteState(ViewModelScopes.scopeOf(listViewModel), item),
            listener = listViewModel
        )

        override val errorLayoutRes: Int
            get() = errorLayout

        override val progressLayoutRes: Int
            get() = progressLayout

        // Any ad that isn't a NativeAd yields null instead of an item.
        override fun extractAd(ad: Any) =
            (ad as? NativeAd)?.let(::NativeAdItem)

        // Every view type not listed here, including unknown ones, inflates the video card.
        override fun getLayoutId(viewType: Int): Int =
            when (viewType) {
                R.id.dfp_banner_view_type ->
                    R.layout.item_native_banner

                R.id.top_recipe_title_view_type ->
                    R.layout.item_title

                else ->
                    R.layout.item_recipe_video
            }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            when (holder.itemViewType) {
                // The title row takes the tab label as its data instead of a list item.
                R.id.top_recipe_title_view_type ->
                    holder.bind(this@VideosFragment.getString(R.string.navbar_tab2))
                else ->
                    super.onBindViewHolder(holder, position)
            }
        }
    }

    inner class VideosSection : Section() {
        override val layoutId: Int = R.layout.fragment_videos

        override val itemAnimator: RecyclerView.ItemAnimator = ListItemAnimator()

        /**
         * The column count comes from resources, so it can differ by configuration.
         */
        override val spanCount: Int = this@VideosFragment.resources.getInteger(R.integer.videos_columns)

        override val itemDecorations: Array<RecyclerView.ItemDecoration> = arrayOf(VideosItemDecoration())

        override fun attach(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            viewModel: HomeRecipesVideosListViewModel,
            adapter: BaseListAdapter?,
        ) {
            // The section's own binding and decorations are set up before the helper attaches to
            // the same RecyclerView.
            super.bindAndDecorate(lifecycleOwner, recyclerView, viewModel, adapter)
            RecyclerViewHelper(viewModel).attachTo(recyclerView)
        }

        inner class VideosItemDecoration : SpacingItemDecoration() {
            /**
             * Read once, when the decoration is created.
             */
            private val margin =
                this@VideosFragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val position = parent.getChildAdapterPosition(view)
                val itemViewType = parent.getChildViewHolder(view)?.itemViewType
                // A negative position means the view has no adapter position yet. Those views,
                // views with no holder and excluded types all get the default offsets.
                if (position < 0 || itemViewType == null ||
                    itemViewType in videosViewModel.undecoratedViewTypes
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                } else {
                    // Every decorated item gets a bottom margin, and nothing else unless it is a
                    // grid type.
                    outRect.set(0, 0, 0, margin)

                    // Grid items also get horizontal spacing according to their span
                    if (itemViewType in videosViewModel.gridViewTypes) {
                        val item = this@VideosFragment.adapter.getItem(position)
                        // Horizontal spacing depends on the item's span index and the section's
                        // column count, so both must match the layout manager.
                        ItemOffsets.applyGridSpacing(outRect, this@VideosSection.spanCount, item.spanIndex, margin, 0, 48)
                    }
                }
            }
        }
    }
}
