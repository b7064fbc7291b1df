package com.gardenor.food.recipe.pager

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.recipe.pager.PlayerActivity
import app.recipe.pager.RecipePagerAdapter
import com.enki.Enki750g.R
import com.gardenor.core.player.view.PlayerBarView
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager
import com.gardenor.food.databinding.ActivityRecipePagerBinding
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.util.databinding.ActivityViewBindingProperty
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch

class RecipePagerActivity : PlayerActivity() {
    val binding by ActivityViewBindingProperty(ActivityRecipePagerBinding::class.java)
    override val rootView: View get() = binding.root
    override val dedicatedPlayerView: PlayerContainerView get() = binding.dedicatedPlayerView
    override val playerPipContainer: PlayerContainerView get() = binding.playerPipContainer
    override val playerBar: PlayerBarView get() = binding.playerBar
    override val temporaryPlayerBar: PlayerBarView get() = binding.temporaryPlayerBar
    override val temporaryPlayerContainer: PlayerContainerView get() = binding.temporaryPlayerContainer
    override val timer get() = binding.timer
    override val toolbar: Toolbar get() = binding.toolbar

    val viewModel by viewModels<RecipePagerViewModel>()
    /**
     * -1 means no pending position. It is consumed with getAndSet(-1), so a stored index is
     * applied at most once.
     */
    val pendingPage = AtomicInteger(-1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recipe_pager)

        // Throws ClassCastException if the source is not a RecipeSource.
        val selectedSource = viewModel.source as RecipeSource
        val title = viewModel.title

        val adapter = RecipePagerAdapter(this, selectedSource, title)

        lifecycleScope.launch {
            launch {
                viewModel.visibleData.collect {
                    adapter.items = it
                    // The whole list is replaced, so every item is rebound.
                    adapter.notifyDataSetChanged()
                    if (adapter.hasRecipeItems) {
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
            // Keeps two pages on each side of the current one built offscreen, only where
            // preloading is allowed.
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
                viewModel.selectedPosition.collect {
                    if (adapter.hasRecipeItems) {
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
                viewModel.notFound.collect {
                    // Any notFound emission closes the screen.
                    finish()
                }
            }

            // Starts loading only once
            if (viewModel.loadStarted.compareAndSet(false, true)) {
                // Launched in viewModelScope rather than lifecycleScope so loading survives
                // activity recreation. The flag above keeps a recreated activity from starting a
                // second load.
                viewModel.viewModelScope.launch {
                    viewModel.loadRecipes()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Counts every destroy, including recreation on configuration change.
        AdManager.requestCount++
    }

    class PageChangeCallback(
        private val adapter: RecipePagerAdapter,
        private val activity: RecipePagerActivity
    ) : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            // Selections reported while the adapter is empty are ignored.
            if (adapter.itemCount > 0) {
                val viewModel = activity.viewModel
                // Page selections are ignored while navigation is locked or pagination has nothing
                // more to load.
                if (!viewModel.navigationLock.isLocked && viewModel.pagination.canLoadMore()) {
                    // Runs in viewModelScope, so page handling is not cancelled when the activity
                    // is destroyed.
                    viewModel.viewModelScope.launch {
                        viewModel.onPageSelected(position)
                    }
                }
            }
        }
    }
}
