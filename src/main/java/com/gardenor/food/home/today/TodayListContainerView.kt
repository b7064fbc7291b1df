/*
 * Shows TodayListViewModel's recipes in the today layout, inside a RecyclerView with a
 * starting-margin decoration. Every item uses the recipe video layout, and classic cards get a
 * fixed width. Each recipe is wrapped in a ListRecipeItem with a favourite-state flow, and the
 * view model serves as the item's listener. Recipe clicks from the view model are forwarded to
 * globalViewModel.
 */
package com.gardenor.food.home.today

import app.list.base.BindingViewHolder
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.core.list.common.view.ListContainerView
import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.model.LightRecipe
import config.UiConfig
import decoration.ItemDecorator
import decoration.StartingMarginItemDecoration
import app.recipe2.RecipeAdapter
import app.recipe.list.ListRecipeItem
import kotlinx.coroutines.launch

class TodayListContainerView(
    context: Context,
    attrs: AttributeSet,
) : ListContainerView<LightRecipe, TodayListViewModel>(context, attrs) {


    override fun observeItems(viewModel: TodayListViewModel) {
        super.observeItems(viewModel)
        launch {
            // globalViewModel is read on every click, so it can be set after collection starts.
            // While it is null, clicks open nothing.
            viewModel.recipeClicks.collect { globalViewModel?.openRecipe(it) }
        }
    }

    override fun createUiConfig(): UiConfig<LightRecipe, TodayListViewModel> =
        object : UiConfig<LightRecipe, TodayListViewModel>() {
            override val layoutId = R.layout.today
            override val spanCount = 0
            override val containerId = R.id.today_items_container
            override val decorations = arrayOf<RecyclerView.ItemDecoration>(
                StartingMarginItemDecoration(
                    resources.getDimensionPixelOffset(R.dimen.default_margin),
                ),
            )

            override fun setupView(view: RecyclerView, viewModel: TodayListViewModel) {
                super.setupView(view, viewModel)
                // The view model is the decorator's listener. lifecycleHelper is attached to the
                // same RecyclerView after the base setup.
                ItemDecorator(viewModel).attach(view)
                lifecycleHelper.attach(view)
            }
        }

    inner class Adapter(uiConfig: UiConfig<LightRecipe, TodayListViewModel>) :
        ListContainerView<LightRecipe, TodayListViewModel>.Adapter(uiConfig) {

        override fun layoutIdFor(viewType: Int): Int = R.layout.item_recipe_video
        override fun getProgressLayoutId(): Int = R.layout.today_progress
        /**
         * Read once per adapter instance, then reused for every classic card it creates.
         */
        private val cardSize = resources.getDimensionPixelSize(R.dimen.home_video_card_default_size)
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder {
            return super.onCreateViewHolder(parent, viewType).apply {
                when (viewType) {
                    // Only the classic view type is forced to cardSize. Other types keep the width
                    // from their layout.
                    R.id.el_classic_view_type -> {
                        val view = itemView
                        view.layoutParams = view.layoutParams.apply {
                            width = cardSize
                        }
                    }
                }
            }
        }

        override fun TodayListViewModel.toItem(item: LightRecipe): Any {
            // The favourite flow lives in viewModelScope, so it outlives any single view holder
            // and ends only when the view model is cleared.
            val flow = favoriteManager.observeFavoriteState(viewModelScope, item)
            return ListRecipeItem(item, flow, this)
        }
    }

    override fun createAdapter(config: UiConfig<LightRecipe, TodayListViewModel>): Adapter = Adapter(config)

    var globalViewModel: HomeRecipesListViewModel? = null
        set(value) {
            // Assigns only when the reference changes. This has the same effect as a plain
            // assignment.
            if (field !== value) {
                field = value
            }
        }

    private val lifecycleHelper = RecipeAdapter(lifecycleOwner.lifecycleScope)
}
