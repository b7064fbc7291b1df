package com.gardenor.food.search.suggestions

import ads.AdConfig
import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import banner.loadBanner
import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.databinding.FragmentSearchSuggestionsBinding
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.search.suggestions.categories.CategoryListViewModel
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import com.gardenor.util.databinding.ViewBindingInitializer
import flows.emitInViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mapping.toBannerEvent
import app.search.fragment.BaseSearchSuggestionsFragment
import app.search.fragment.SearchSuggestionsDismissCallback

internal class SearchSuggestionsFragment : BaseSearchSuggestionsFragment(0),
    ViewBindingInitializer<FragmentSearchSuggestionsBinding> {
    private val dataBinding by FragmentViewBindingProperty(FragmentSearchSuggestionsBinding::class.java)

    val viewModel: SearchSuggestionsViewModel by createViewModelLazy(
        SearchSuggestionsViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this),
    )
    private val categoryViewModel by viewModels<CategoryListViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = viewModel

        // Layout transitions animate only this container, not its ancestors.
        dataBinding.constraintRoot.layoutTransition?.setAnimateParentHierarchy(false)
        val banner = dataBinding.banner
        banner.setTopContainer(dataBinding.stickyBannerContainer)

        // Bind the banner's position differentiation to the scroll view
        val scrollView = dataBinding.scrollView
        // Fails fast when the banner uses any other differentiation mode.
        check(banner.differentiationMode == 3) { "Position differentiation mode must be used with a ScrollView" }
        val current = banner.differentiator
        // A differentiator of the right type is reused: its listeners are detached from any
        // earlier scroll view before it is attached to this one.
        if (current is TopBannerContainer.ScrollViewDifferentiator) {
            current.scrollView?.let {
                it.removeOnLayoutChangeListener(current.layoutChangeListener)
                it.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
            }
            current.scrollView = scrollView
            scrollView.addOnLayoutChangeListener(current.layoutChangeListener)
            scrollView.setOnScrollChangeListener(current.scrollChangeListener)
        } else {
            // Any other differentiator is released and replaced by a new one bound to this scroll
            // view.
            current?.release()
            val differentiator = banner.ScrollViewDifferentiator()
            differentiator.scrollView = scrollView
            scrollView.addOnLayoutChangeListener(differentiator.layoutChangeListener)
            scrollView.setOnScrollChangeListener(differentiator.scrollChangeListener)
            banner.differentiator = differentiator
        }
        // Computes the banner position now instead of waiting for the first scroll or layout
        // change.
        banner.differentiator?.update()

        // Both collectors stop when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            launch { viewModel.bannerConfigs.collect(BannerStateCollector(this@SearchSuggestionsFragment)) }
            launch { categoryViewModel.termsEvents.collect(CategoryCollector(this@SearchSuggestionsFragment)) }
            val model = viewModel
            model.setScreenNameIfNeeded()
            model.dismissEvents.register(model, SearchSuggestionsDismissCallback(model))
        }
    }

    override fun onDestroyBinding(binding: FragmentSearchSuggestionsBinding) {
        dataBinding.banner.hideControls()
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because onViewCreated already sets the screen name; every
        // later resume (returning to this screen) sets it again.
        if (!resumeState.compareAndSet(true, false)) viewModel.setScreenNameIfNeeded()
    }

    /**
     * Starts true and is cleared by the first onResume, so only that first resume is skipped.
     */
    private val resumeState = AtomicBoolean(true)

    private class BannerStateCollector(
        private val fragment: SearchSuggestionsFragment,
    ) : FlowCollector<AdConfig> {
        override suspend fun emit(value: AdConfig) {
            val model = fragment.viewModel
            val bannerEvents = loadBanner(fragment.dataBinding.banner, value).map { toBannerEvent(it) }
            // Only the latest banner's events are followed
            model.bannerJob?.cancel()
            // Runs in the view model scope, so banner events keep reaching the view model after
            // the view is destroyed, until the next config or the view model is cleared.
            model.bannerJob = model.viewModelScope.launch { bannerEvents.collect { model.onBannerEvent(it) } }
        }
    }

    private class CategoryCollector(
        private val fragment: SearchSuggestionsFragment,
    ) : FlowCollector<SearchTermsCategory> {
        override suspend fun emit(value: SearchTermsCategory) {
            val model = fragment.viewModel
            model.selectedCategory.emitInViewModel(model, value)
        }
    }
}
