package com.gardenor.food.home.today

import app.list.base.BindingViewHolder
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import pager.PagerBinder
import com.enki.Enki750g.R
import com.gardenor.core.list.pager.view.PagerContainerView
import com.gardenor.food.databinding.TodayBinding
import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.model.LightRecipe
import decoration.ItemDecorator
import app.recipe2.RecipeAdapter
import images.preloadRequests
import app.recipe.list.ListRecipeItem
import kotlinx.coroutines.launch
import app.dranebex.ListPreloader
import app.dranebex.ViewPagerRequestSource
import spans.SpanProvider

/**
 * Pager version of today's recipes: one full-size page per recipe, with image preloading driven by
 * page changes.
 */
class TodayPagerContainerView(
    context: Context,
    attrs: AttributeSet
) : PagerContainerView<LightRecipe, TodayListViewModel>(
    context,
    attrs
) {

    override fun observeViewModel(viewModel: TodayListViewModel) {
        super.observeViewModel(viewModel)
        // globalViewModel is read at each click, so it can be set after observation starts. While
        // it is null, clicks open nothing.
        launch {
            viewModel.recipeClicks.collect { globalViewModel?.openRecipe(it) }
        }
    }

    override fun createAdapter(
        config: PagerBinder<LightRecipe, TodayListViewModel>
    ): PagerContainerView<LightRecipe, TodayListViewModel>.PageAdapter {
        return TodayPagerAdapter(config)
    }
    private val binding: TodayBinding get() = databinding as TodayBinding

    override fun createUiConfig(): PagerBinder<LightRecipe, TodayListViewModel> {
        return object : PagerBinder<LightRecipe, TodayListViewModel>() {
            override val layoutId = R.layout.today
            override val containerId = R.id.today_items_container

            override fun reset() {}
            override val pageTransformer: ViewPager2.PageTransformer = MarginPageTransformer(
                resources.getDimensionPixelOffset(R.dimen.default_margin)
            )

            override fun bindViewModel(pager: ViewPager2, viewModel: TodayListViewModel) {
                super.bindViewModel(pager, viewModel)
                ItemDecorator(viewModel).decorate(pager)
                val helper = lifecycleHelper
                val context = pager.context
                val preloader = ListPreloader(
                    context,
                    helper.scope,
                    preloadRequests(pager),
                    ViewPagerRequestSource(pager, helper),
                    helper.preloadCount
                )
                // The tag holds the callback this method registered last. Without it, every rebind
                // of the same pager would leave one more callback registered.
                val callback = app.dranebex.PagerScrollCallback(pager)
                // Replace the preload callback previously registered on this pager, if any
                val previous = pager.getTag(R.id.pager_list_preloader)
                pager.setTag(R.id.pager_list_preloader, callback)
                if (previous != null) {
                    pager.unregisterOnPageChangeCallback(previous as ViewPager2.OnPageChangeCallback)
                }
                pager.registerOnPageChangeCallback(callback)
            }
        }
    }

    var globalViewModel: HomeRecipesListViewModel? = null
        set(value) {
            if (field !== value) {
                field = value
            }
        }

    private val lifecycleHelper = RecipeAdapter(lifecycleOwner.lifecycleScope)

    inner class TodayPagerAdapter(config: PagerBinder<LightRecipe, TodayListViewModel>) :
        PagerContainerView<LightRecipe, TodayListViewModel>.PageAdapter(config), SpanProvider {

        override val progressLayout = R.layout.today_progress

        override fun getSpanSize(position: Int): Int {
            // Positions outside the current list get span 0 instead of throwing.
            return currentList.getOrNull(position)?.span ?: 0
        }

        override fun countMatchingItems(): Int {
            // Counts the items whose tags contain the bound view model's tag. With no view model
            // bound, the count is 0.
            return viewModel?.let { model ->
                currentList.count {
                    model.tag in it.tags
                }
            } ?: 0
        }

        override fun TodayListViewModel.bindItem(item: LightRecipe): Any {
            val flow = favoriteManager.observeFavoriteState(viewModelScope, item)
            return ListRecipeItem(item, flow, this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return super.onCreateViewHolder(parent, viewType).apply {
                // ViewPager2 throws when a page does not fill it, so every page is forced to
                // match_parent in both directions.
                itemView.layoutParams = (itemView.layoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // Only view types with a holder registered in lifecycleHelper get one attached.
                // Other types are skipped.
                lifecycleHelper.holders[itemViewType]?.attach(itemView)
            }
        }

        override fun getLayoutForViewType(viewType: Int): Int {
            return R.layout.item_recipe_video
        }
    }

    init {
        // Runs once per view. A layout without the strip skips the binding, and easyPager must be
        // a ViewPager2 or the cast throws.
        binding.todayOverlay.easyPagerStrip?.setViewPager(binding.todayContent.easyPager as ViewPager2)
    }

}
