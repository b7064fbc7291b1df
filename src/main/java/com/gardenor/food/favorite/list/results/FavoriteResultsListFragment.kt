package com.gardenor.food.favorite.list.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import banner.BannerContainer
import app.binding.FragmentFavoriteResultsBinding
import app.binding.TopBannerBinding
import com.gardenor.food.base.BaseViewModel
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import itemlist.ItemAdapter
import itemlist.ItemHandler
import kotlinx.coroutines.launch
import app.fragment.FavoriteResultsLayoutConfig
import app.fragment.FavoriteRecipeAdapter
import listfragment.FavoriteResultsItemHandler
import app.fragment.HiltFragment

class FavoriteResultsListFragment :
    HiltFragment<AbstractRecipe, FavoriteResultsListViewModel>() {

    private val dataBinding by FragmentViewBindingProperty(FragmentFavoriteResultsBinding::class.java)
    override val recyclerView get() = dataBinding.listFavoritesResult

    override val viewModel: FavoriteResultsListViewModel by createViewModelLazy(
        FavoriteResultsListViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )
    /**
     * Built on the fragment's lifecycleScope, not the view's, so it lives until the fragment
     * itself is destroyed.
     */
    val config = FavoriteResultsLayoutConfig(lifecycleScope)
    /**
     * A getter, not a stored value: each read builds a new handler, and the same holds for
     * adapter.
     */
    override val itemHandler: ItemHandler get() = FavoriteResultsItemHandler(this)
    override val adapter: ItemAdapter get() = FavoriteRecipeAdapter(this)
    /**
     * Shared with the host activity, so favorite toggles reach state that outlives this fragment.
     */
    private val baseViewModel by activityViewModels<BaseViewModel>()

    override fun createBannerContainer(inflater: LayoutInflater, parent: RecyclerView): BannerContainer {
        // attachToParent is false because the caller adds the view; parent only supplies layout
        // params.
        val itemBinding = TopBannerBinding.inflate(inflater, parent, false)
        val view = itemBinding.root
        view.topContainer = dataBinding.stickyBannerContainer
        view.attachRecyclerView(parent, viewModel)

        viewLifecycleOwner.lifecycleScope.c {
            val refreshEvents = viewModel.bannerRefresh
            launch {
                refreshEvents.collect {
                    view.refresh()
                }
            }
        }

        return view
    }

    override fun getBinding(): ViewDataBinding = dataBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so collection stops when the view is destroyed and restarts
        // with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            val toggleEvents = viewModel.toggleFavoriteEvent
            // collect suspends until its flow ends, so each flow gets its own child; in sequence,
            // the second would wait on the first.
            launch {
                toggleEvents.collect {
                    baseViewModel.triggerToggleFavorite(it, FavoriteSource.SEARCH)
                }
            }
            val openEvents = viewModel.openRecipeEvent
            launch {
                openEvents.collect {
                    BaseRecipeDisplayActivity.startActivityFromFragment(this@FavoriteResultsListFragment, it)
                }
            }
        }
    }
}
