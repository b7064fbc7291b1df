/*
 * Shows the recipe search history as a horizontal row of small recipe cards. The fragment's own
 * HistoryListViewModel emits two streams: open events, which launch the full recipe screen, and
 * recipe clicks, which toggle a favorite through the activity-scoped BaseViewModel. createAdapter
 * turns each LightRecipe into a RecipeItem carrying its observed favorite state. createConfig sets
 * the horizontal layout and per-item margins, and hooks the PreloadHelper onto the same
 * RecyclerView.
 */
package com.gardenor.food.search.suggestions.history

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.dranebex.PreloadHelper
import app.list.base.AbstractListAdapter
import app.list.base.BindingViewHolder
import app.list.base.ListLayoutConfig
import app.recipe.list.RecipeItem
import app.search.history.HistoryListFragmentBase
import com.enki.Enki750g.R
import com.gardenor.food.base.BaseViewModel
import app.binding.RecyclerListBinding
import com.gardenor.food.base.BaseViewModel.Companion.toggleFavorite
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.launch

class HistoryListFragment : HistoryListFragmentBase<LightRecipe, HistoryListViewModel>() {

    /**
     * The binding is resolved from the fragment's view, so recyclerView is only usable while that
     * view exists.
     */
    private val dataBinding by FragmentViewBindingProperty<HistoryListFragment, RecyclerListBinding>(RecyclerListBinding::class.java)

    override val recyclerView: RecyclerView get() = dataBinding.list

    private val historyViewModel by viewModels<HistoryListViewModel>()
    /**
     * Exposes the fragment-scoped view model to the base class, so the adapter and config share
     * the same instance.
     */
    override val viewModel: HistoryListViewModel get() = historyViewModel

    /**
     * Scoped to the activity, so favorite toggles go through a view model shared with the
     * activity's other fragments.
     */
    private val baseViewModel by activityViewModels<BaseViewModel>()

    /**
     * Built with the fragment's lifecycleScope but inactive until attachTo hands it the
     * RecyclerView.
     */
    private val scrollHelper = PreloadHelper<LightRecipe>(lifecycleScope)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected on the fragment's scope, not the view's, so open events are handled for the
        // fragment's whole life, across view recreation.
        lifecycleScope.launch {
            launch {
                historyViewModel.openEvents.collect { info ->
                    BaseRecipeDisplayActivity.startActivityFromFragment(this@HistoryListFragment, info)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the collector is cancelled with the view and a recreated
        // view starts exactly one new collector.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                historyViewModel.recipeClicks.collect { recipe ->
                    baseViewModel.toggleFavorite(recipe, FavoriteSource.SEARCH)
                }
            }
        }
    }

    /**
     * Takes viewLifecycleOwner and requireContext, so this must only be called once the view is
     * created and the fragment is attached.
     */
    override fun createAdapter() = object : AbstractListAdapter<LightRecipe, HistoryListViewModel>(requireContext(), viewLifecycleOwner, viewModel) {

        private val cardSize = resources.getDimensionPixelSize(R.dimen.small_card_default_size)

        override fun getLayoutId(viewType: Int) = R.layout.item_recipe_small

        // The cast throws for any item that is not a LightRecipe; favorite state is observed in
        // viewModelScope, so it outlives a single view.
        override fun transformItem(item: Any?) = RecipeItem(
                item as LightRecipe,
                viewModel.favoriteManager.observeFavoriteState(viewModel.viewModelScope, item),
                viewModel,
                showRemove = true
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            // Only the classic view type is forced to cardSize width; other types keep their
            // inflated width.
            if (viewType == R.id.el_classic_view_type) {
                holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
                    width = cardSize
                }
            }
            return holder
        }
    }

    override fun createConfig() = object : ListLayoutConfig<LightRecipe, HistoryListViewModel>(requireContext()) {

        override fun getLayoutId() = R.layout.fragment_search_history

        override fun getOrientation() = RecyclerView.HORIZONTAL

        // Built once per config and returned as-is by createItemDecorations.
        private val decorations = arrayOf<RecyclerView.ItemDecoration>(
            object : RecyclerView.ItemDecoration() {
                private val horizontalMargin =
                    resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

                private val defaultMargin =
                    resources.getDimensionPixelOffset(R.dimen.default_margin)

                // The first item gets the default margin, the others the horizontal one
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Only the left offset is set. For example, position 0 gets defaultMargin and
                    // position 3 gets horizontalMargin. An unbound view with position -1 also
                    // falls to horizontalMargin.
                    outRect.set(
                        if (parent.getChildAdapterPosition(view) == 0) {
                            defaultMargin
                        } else {
                            horizontalMargin
                        },
                        0, 0, 0
                    )
                }
            }
        )

        override fun createItemDecorations(): Array<RecyclerView.ItemDecoration> = decorations

        override fun attachTo(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            viewModel: HistoryListViewModel,
            adapter: RecyclerView.Adapter<*>
        ) {
            super.attachTo(
                lifecycleOwner,
                recyclerView,
                viewModel,
                adapter
            )
            // Runs after the base setup, so the helper sees the RecyclerView with its adapter and
            // decorations already in place.
            scrollHelper.attachTo(recyclerView)
        }
    }
}
