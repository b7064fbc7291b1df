/*
 * Shows a swipeable pager of recipes, with pages fed from a view model flow, and maps the player
 * containers, player bars, timer and toolbar that the base display activity expects onto views of
 * one binding. onCreate builds the adapter from the view model's source and title. It then
 * collects visibleData into the adapter and selectedPosition into the pager. A selection that
 * arrives before any recipe items exist is parked in pendingPage and applied by the next data
 * emission that has them. A page-change callback passes swipes back to the view model, and any
 * notFound emission closes the screen.
 */
package com.gardenor.food.recipe.pager

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.recipe.pager.RecipePagerAdapter
import app.recipe.pager.onPageChanged
import com.enki.Enki750g.R
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager
import app.binding.RecipesPlayerBinding
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.util.databinding.ActivityViewBindingProperty
import recipeimages.RecipePagerInjector
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch

class RecipePagerActivity : BaseRecipeDisplayActivity() {
    val binding by ActivityViewBindingProperty(RecipesPlayerBinding::class.java)
    val rootView: View get() = binding.root
    /**
     * Each override reads binding again on every access, so it returns the current binding view
     * rather than a cached one.
     */
    override val mainPlayerContainer: PlayerContainerView get() = binding.dedicatedPlayerView
    override val secondaryPlayerContainer: PlayerContainerView get() = binding.pipPlayerView
    override val mainPlayerBar: PlayerBarView get() = binding.dedicatedPlayerBar
    override val secondaryPlayerBar: PlayerBarView get() = binding.temporaryPlayerBar
    override val dedicatedPlayerContainer: PlayerContainerView get() = binding.temporaryPlayerView
    override val timerController get() = binding.timerBinding
    override val toolbar: Toolbar get() = binding.toolbar

    val pagerViewModel by viewModels<RecipePagerViewModel>()

    /**
     * Set before the injector runs, so every later call to inject skips injection.
     */
    private var pagerInjected = false

    override fun inject() {
        // Injects once, as the recipe screen's Hilt base does.
        if (!pagerInjected) {
            pagerInjected = true
            (generatedComponent() as RecipePagerInjector).injectRecipePagerActivity(this)
        }
    }
    /**
     * Page index waiting for data, where -1 means none. For example, if selectedPosition emits 3
     * while the adapter has no recipe items, 3 is stored here. The next visibleData emission with
     * recipe items jumps to page 3 and resets this to -1.
     */
    val pendingPage = AtomicInteger(-1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recipe_pager)

        val selectedSource = pagerViewModel.source as RecipeSource
        val title = pagerViewModel.title

        val adapter = RecipePagerAdapter(this, selectedSource, title)

        lifecycleScope.launch {
            launch {
                pagerViewModel.visibleData.collect {
                    // The whole list is swapped and every page is rebound. The jump below uses no
                    // smooth scroll.
                    adapter.items = it
                    adapter.notifyDataSetChanged()
                    if (adapter.hasRecipeItems()) {
                        // Resume pending navigation now we have data
                        val pendingIndex = pendingPage.getAndSet(-1)
                        if (pendingIndex >= 0) {
                            binding.recipesPager.setCurrentItem(pendingIndex, false)
                        }
                    }
                }
            }
        }

        if (resources.getBoolean(R.bool.can_preload_data)) {
            // ViewPager2 then keeps two pages on each side of the visible one created and laid
            // out.
            binding.recipesPager.offscreenPageLimit = 2
        }

        binding.recipesPager.adapter = adapter
        val pager = binding.recipesPager
        val callback = PageChangeCallback(adapter, this)
        // Replace any callback registered earlier on this pager
        val previousCallback = pager.getTag(R.id.recipe_pager_listener)
        pager.setTag(R.id.recipe_pager_listener, callback)
        if (previousCallback != null) {
            pager.unregisterOnPageChangeCallback(previousCallback as ViewPager2.OnPageChangeCallback)
        }
        pager.registerOnPageChangeCallback(callback)

        lifecycleScope.launch {
            launch {
                pagerViewModel.selectedPosition.collect {
                    if (adapter.hasRecipeItems()) {
                        // Data ready — scroll immediately
                        binding.recipesPager.setCurrentItem(it, false)
                    } else {
                        // Keep track of desired position and apply it when data (and adapter) is ready.
                        // Any stale pendingPage from an earlier navigation is overwritten here.
                        pendingPage.set(it)
                    }
                }
            }

            launch {
                pagerViewModel.notFound.collect {
                    // Every emission, whatever its value, finishes the activity.
                    finish()
                }
            }

            // Starts loading only once, in viewModelScope, so loading survives activity
            // recreation.
            pagerViewModel.init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared counter rises on every destroy, including recreation after a configuration
        // change.
        AdManager.requestCount++
    }

    /**
     * Keeps a strong reference to the activity and reads its view model at selection time instead
     * of capturing it.
     */
    internal class PageChangeCallback(
        private val adapter: RecipePagerAdapter,
        private val activity: RecipePagerActivity
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            if (adapter.itemCount > 0) {
                val viewModel = activity.pagerViewModel
                // A selection made while the mutex is held or loadingState is false is dropped,
                // not queued for later.
                if (!viewModel.mutex.isLocked && viewModel.loadingState.value) {
                    viewModel.onPageChanged(position)
                }
            }
        }
    }
}
