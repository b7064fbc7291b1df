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
import app.adapters.emitInViewModel
import app.binding.TodayBinding
import app.list.base.ListViewModel
import coil.imageLoader
import com.enki.Enki750g.R
import com.gardenor.core.carousel.StripAdapter
import com.gardenor.core.list.pager.view.PagerContainerView
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.tagging.source.RecipeSource
import decoration.ItemDecorator
import app.recipe2.RecipeAdapter
import app.recipe.list.ListRecipeItem
import kotlinx.coroutines.launch
import todaylist.TodayPagerBeforeLoad
import app.dranebex.ListPreloader
import app.dranebex.ViewPagerRequestSource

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

    override fun onBeforeLoadFirstData(viewModel: TodayListViewModel) {
        super.onBeforeLoadFirstData(viewModel)
        // globalViewModel is read at each click, so it can be set after observation starts. While
        // it is null, clicks open nothing.
        // A card opens the recipe, its heart toggles the favourite, its play icon starts the video.
        TodayPagerBeforeLoad(this, viewModel, this).start()
    }

    override fun createAdapter(
        uiConfig: PagerBinder<LightRecipe, TodayListViewModel>
    ): PagerContainerView<LightRecipe, TodayListViewModel>.PageAdapter {
        return TodayPagerAdapter(uiConfig)
    }
    private val binding: TodayBinding? get() = databinding as? TodayBinding

    override fun createUiConfig(): PagerBinder<LightRecipe, TodayListViewModel> {
        return object : PagerBinder<LightRecipe, TodayListViewModel>() {
            override val layoutId = R.layout.today
            override val containerId = R.id.today_items_container

            override fun reset() {}
            override fun createPageTransformer(): ViewPager2.PageTransformer = MarginPageTransformer(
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
                    context.imageLoader,
                    ViewPagerRequestSource(pager, helper),
                    helper.preloadCount
                )
                // The tag holds the callback this method registered last. Without it, every rebind
                // of the same pager would leave one more callback registered.
                val callback = preloader.PagerScrollCallback(pager)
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
        PagerContainerView<LightRecipe, TodayListViewModel>.PageAdapter(config), StripAdapter {

        override val progressLayoutId = R.layout.today_progress

        // Each recipe page has its own strip.
        override fun stripPosition(index: Int): Int = index

        // The strips count the recipe pages, not the progress page.
        override fun stripCount(): Int {
            val model = viewModel ?: return 0
            return currentList.count { it.type in model.viewTypes }
        }

        override fun bindItem(viewModel: ListViewModel<LightRecipe>, item: Any?): Any? = with(viewModel as TodayListViewModel) {
            val recipe = item as LightRecipe
            val flow = favoriteManager.observeFavoriteState(viewModelScope, recipe)
            ListRecipeItem(recipe, flow, this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            return super.onCreateViewHolder(parent, viewType).apply {
                // ViewPager2 throws when a page does not fill it, so every page is forced to
                // match_parent in both directions.
                itemView.layoutParams = (itemView.layoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                // Only view types with a holder registered in lifecycleHelper get its image views
                // bound. Other types are skipped.
                lifecycleHelper.preloaders[itemViewType]?.bindImageViews(itemView)
            }
        }

        override fun getLayoutForViewType(viewType: Int): Int {
            return R.layout.item_recipe_video
        }
    }

    init {
        // Runs once per view. A layout without the strip skips the binding, and the content must
        // be a ViewPager2 or the cast throws.
        binding?.let { it.todayOverlay.pagerStrip.setViewPager(it.todayContent.listView as ViewPager2) }
    }

}
