/*
 * Shows the search history as a list of recipe cards and turns view-model events into navigation.
 * Each LightRecipe becomes a RecipeItem, given the recipe's current favorite flag and the view
 * model. The fragment collects view-model flows to open the recipe pager, start the login flow and
 * hide the keyboard. HistoryListAdapterConfig adds a spacing decoration and, after the base
 * binding, hands the recycler view and adapter to the shared RecipeListHelper.
 */
package com.gardenor.food.search.history

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.list.binding.BindingListAdapter
import app.shared.core.list.binding.ListConfig
import app.shared.core.util.hideKeyboard
import app.shared.food.common.decoration.BaseItemDecoration
import app.shared.food.common.launchLogin
import app.shared.food.databinding.FragmentSearchHistoryBinding
import app.shared.food.login.LoginContract
import app.shared.food.recipe.item.RecipeItem
import app.shared.food.recipe.list.RecipeListHelper
import app.shared.food.ui.list.BaseListFragment
import app.shared.food.ui.list.LoginResultCallback
import app.shared.food.util.screenWidth
import app.shared.ktx.binding.FragmentBindingDelegate
import com.enki.Enki750g.R
import com.gardenor.core.list.base.BindingViewHolder
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.pager.RecipePagerActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class HistoryListFragment : BaseListFragment() {

    private val dataBinding by FragmentBindingDelegate(FragmentSearchHistoryBinding::class.java)
    override val viewModel: HistoryListViewModel by viewModels()
    /**
     * Lazy because resources can only be read once the fragment is attached; it is first needed
     * when a view holder is created.
     */
    private val relatedRecipeWidth: Float by lazy { resources.getDimension(R.dimen.related_recipe_max_width) }
    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * the Activity Result API requires.
     */
    private val loginLauncher = registerForActivityResult(LoginContract(), LoginResultCallback(this))
    private val recipeListHelper: RecipeListHelper =
        RecipeListHelper(lifecycleScope, R.dimen.recipe_image_radius, R.dimen.home_recipe_brand_width)

    /**
     * Read from the binding on every access, so it reflects the current view.
     */
    override val recyclerView: RecyclerView get() = dataBinding.list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected in the fragment's own lifecycle scope, so open requests are handled for the
        // fragment's whole life, not only while a view exists.
        lifecycleScope.launch {
            launch {
                viewModel.openRequests.collect { recipeInfo ->
                    startActivity(RecipePagerActivity.createIntent(requireContext(), recipeInfo))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These collectors use the view lifecycle, so they are cancelled when the view is
        // destroyed and restarted with the next one.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.navigationEvents.collect {
                    loginLauncher.launchLogin(requireActivity(), it)
                }
            }
            launch {
                viewModel.favoriteChanges.collect {
                    // The keyboard is hidden only while the fragment still has a context.
                    context?.let { it.hideKeyboard(view) }
                }
            }

        }
    }

    override fun createAdapter(): BindingListAdapter<LightRecipe, HistoryListViewModel> {
        return object : BindingListAdapter<LightRecipe, HistoryListViewModel>(this@HistoryListFragment) {

            override fun getLayoutRes(viewType: Int): Int = R.layout.item_related_recipe

            override fun createItem(item: LightRecipe, position: Int, extraCount: Int): Any {
                // The favorite flag is passed in as a plain value taken when the item is built.
                return RecipeItem(
                    item,
                    viewModel.favoriteManager.repository.isFavorite(item.id),
                    viewModel
                )
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
                return super.onCreateViewHolder(parent, viewType).also {
                    // Only classic view holders are resized; every other view type keeps the width
                    // from its layout.
                    if (viewType == R.id.el_classic_view_type) {
                        val layoutParams = it.itemView.layoutParams
                        // Five sixths of the screen width, capped at the related recipe max width
                        layoutParams.width =
                            (screenWidth(requireContext()) * 0.8333333f).coerceAtMost(relatedRecipeWidth).toInt()
                        // Assigning the params back makes the view request a new layout with the
                        // new width.
                        it.itemView.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    override fun createListConfig(): ListConfig<LightRecipe, HistoryListViewModel> {
        return HistoryListAdapterConfig(this, requireContext())
    }

    private class HistoryListAdapterConfig(
        private val fragment: HistoryListFragment,
        context: Context
    ) : ListConfig<LightRecipe, HistoryListViewModel>(context) {

        override val layoutId: Int = R.layout.fragment_search_history
        override val itemDecorations: Array<RecyclerView.ItemDecoration> = arrayOf(RelatedRecipeSpacingDecoration(fragment))
        /**
         * Zero extra items, so the adapter shows only the data items.
         */
        override fun getExtraCount(): Int = 0

        override fun bindView(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            viewModel: HistoryListViewModel,
            adapter: RecyclerView.Adapter<*>
        ) {
            // The base binding runs first; the helper is bound afterwards, on top of it.
            super.bindView(lifecycleOwner, recyclerView, viewModel, adapter)
            fragment.recipeListHelper.bind(recyclerView, viewModel, adapter)
        }

        private class RelatedRecipeSpacingDecoration(fragment: HistoryListFragment) : BaseItemDecoration() {

            private val defaultSideMargin =
                fragment.resources.getDimensionPixelOffset(R.dimen.default_side_margin)
            private val relatedRecipeMargin =
                fragment.resources.getDimensionPixelOffset(R.dimen.related_recipe_margin)

            // Side margin before the first item only, spacing after every item
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The right offset is relatedRecipeMargin for every item, while the top and bottom
                // offsets are always zero.
                outRect.set(
                    if (parent.J(view) == 0) defaultSideMargin else 0,
                    0,
                    relatedRecipeMargin,
                    0
                )
            }
        }
    }
}
