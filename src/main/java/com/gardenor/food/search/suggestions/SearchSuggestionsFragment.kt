/*
 * Shows the search suggestions screen. It binds the layout to a fragment-scoped view model, ties
 * the top banner's offset to the scroll view, and starts collectors in the view lifecycle scope.
 * Ad configs go through BannerStateCollector, which loads banners and passes their events to the
 * view model. Category terms from the activity-shared view model go through CategoryCollector, and
 * deeplink and intent events open their targets. The screen name is set when the view is created
 * and again on every resume after the first.
 */
package com.gardenor.food.search.suggestions

import ads.AdConfig
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import ads2.loadBanners
import ads.banner.toBannerEvent
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.ads.TopBannerContainer
import app.binding.SearchSuggestionsBinding
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.search.suggestions.categories.CategoryListViewModel
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import com.gardenor.util.databinding.ViewBindingInitializer
import androidx.fragment.app.activityViewModels
import app.adapters.emitInViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.search.fragment.BaseSearchSuggestionsFragment

internal class SearchSuggestionsFragment : BaseSearchSuggestionsFragment(0),
    ViewBindingInitializer<SearchSuggestionsBinding> {
    private val dataBinding by FragmentViewBindingProperty<SearchSuggestionsFragment, SearchSuggestionsBinding>(SearchSuggestionsBinding::class.java)

    /**
     * Scoped to this fragment, unlike categoryViewModel, so it is rebuilt when the fragment is
     * recreated, not when only its view is.
     */
    val viewModel: SearchSuggestionsViewModel by createViewModelLazy(
        SearchSuggestionsViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this),
    )
    // Shared through the activity with the category grid (CategoriesListFragment).
    private val categoryViewModel by activityViewModels<CategoryListViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.setSearchSuggestionsViewModel(viewModel)

        // Stops layout transitions inside the root from animating its parents as well.
        dataBinding.constraintRoot.layoutTransition?.setAnimateParentHierarchy(false)
        val banner = dataBinding.topBannerContainer
        banner.setTopContainer(dataBinding.frameContainer)

        // Bind the banner's position differentiation to the scroll view
        val scrollView = dataBinding.scrollView
        // Throws IllegalStateException, aborting view setup, if the banner container is in any
        // other position mode.
        check(banner.positionMode == TopBannerContainer.PositionMode.NESTED_SCROLL) { "Position differentiation mode must be used with a ScrollView" }
        val current = banner.offsetter
        // Reuses an existing scroll offsetter: its listeners leave the old scroll view first, so
        // that view no longer moves the banner, and then go onto the new one.
        if (current is TopBannerContainer.NestedScrollOffsetter) {
            current.scrollView?.let {
                it.removeOnLayoutChangeListener(current.layoutListener)
                // The typed null cast selects the NestedScrollView listener overload rather than
                // the View one.
                it.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
            }
            current.scrollView = scrollView
            scrollView.addOnLayoutChangeListener(current.layoutListener)
            scrollView.setOnScrollChangeListener(current.scrollListener)
        } else {
            // Any other offsetter kind is released and replaced by a fresh offsetter bound to this
            // scroll view.
            current?.release()
            val differentiator = banner.NestedScrollOffsetter()
            differentiator.scrollView = scrollView
            scrollView.addOnLayoutChangeListener(differentiator.layoutListener)
            scrollView.setOnScrollChangeListener(differentiator.scrollListener)
            banner.offsetter = differentiator
        }
        banner.offsetter?.unbind()

        viewLifecycleOwner.lifecycleScope.launch {
            // Each collect suspends until its flow ends, so each runs in its own child coroutine.
            // Otherwise the first would block the rest.
            launch { viewModel.adConfigFlow.collect(BannerStateCollector(this@SearchSuggestionsFragment)) }
            launch { categoryViewModel.termsEvents.collect(CategoryCollector(this@SearchSuggestionsFragment)) }
            launch { viewModel.deeplinkEvents.collect { DeeplinkTarget.open(requireContext(), it) } }
            launch { viewModel.intentEvents.collect { startActivity(it) } }
            val model = viewModel
            model.setScreenNameIfNeeded()
            // The collectors above are subscribed, so the banner config reaches them.
            model.loadTopBanner()
        }
    }

    /** Called as the view's binding is released. */
    override fun initialize(binding: SearchSuggestionsBinding) {
        // Hides the banner container's controls.
        binding.topBannerContainer.hideControls()
    }

    override fun onResume() {
        super.onResume()
        // The first resume flips the flag and skips the call, because onViewCreated already set
        // the screen name. Every later resume sets it again.
        if (!resumeState.compareAndSet(true, false)) viewModel.setScreenNameIfNeeded()
    }

    /**
     * True until the first onResume.
     */
    private val resumeState = AtomicBoolean(true)

    private class BannerStateCollector(
        private val fragment: SearchSuggestionsFragment,
    ) : FlowCollector<AdConfig?> {
        override suspend fun emit(value: AdConfig?) {
            // A null config is ignored, and any running banner job keeps going.
            value ?: return
            val model = fragment.viewModel
            // Mapping only wraps the flow. The banner events are collected later, inside
            // bannerJob.
            val bannerEvents = fragment.dataBinding.topBannerContainer.loadBanners(value).map { it.toBannerEvent() }
            // Only the latest banner's events are followed
            model.bannerJob?.cancel()
            // Runs in the view's scope, so it ends with the view whose banner container it follows.
            model.bannerJob = fragment.viewLifecycleOwner.lifecycleScope.launch { bannerEvents.collect { model.onBannerEvent(it) } }
        }
    }

    private class CategoryCollector(
        private val fragment: SearchSuggestionsFragment,
    ) : FlowCollector<SearchTermsCategory> {
        override suspend fun emit(value: SearchTermsCategory) {
            val model = fragment.viewModel
            // Forwards each category from the shared grid into this screen's view model flow.
            model.searchTermsCategoryFlow.emitInViewModel(model, value)
        }
    }
}
