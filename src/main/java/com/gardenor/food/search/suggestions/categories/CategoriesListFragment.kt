/*
 * Shows the search screen's category cards in a grid and opens a brand channel page when one is
 * tapped. The view model comes from createViewModelLazy with the fragment's own store, extras and
 * factory providers. The adapter wraps each SearchCategory in a CategoryItem whose listener is
 * that view model. A tap therefore calls back into the view model, which emits on channelEvents,
 * and onViewCreated collects that flow to start DaldaLorActivity.
 */
package com.gardenor.food.search.suggestions.categories

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.food.daldaLor.DaldaLorActivity
import com.gardenor.food.daldaLor.DaldaLorInfo
import app.binding.SearchCategoriesBinding
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.launch

class CategoriesListFragment : HiltListFragment<SearchCategory, CategoryListViewModel>() {

    private val dataBindingDelegate = FragmentViewBindingProperty<CategoriesListFragment, SearchCategoriesBinding>(SearchCategoriesBinding::class.java)

    private val dataBinding: SearchCategoriesBinding by dataBindingDelegate

    override val recyclerView: RecyclerView
        get() = dataBinding.recyclerView

    override fun getBinding(): ViewDataBinding = dataBinding

    override val viewModel: CategoryListViewModel by createViewModelLazy(
        CategoryListViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )

    override fun createConfig() = CategoriesLayout()

    override fun createAdapter() = SearchCategoryAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs under the view lifecycle, so it stops when the view is destroyed and
        // restarts with a new view. channelEvents has no replay, so a channel tapped while nothing
        // collects is not opened.
        viewLifecycleOwner.lifecycleScope.launch {
            val channelEvents = viewModel.channelEvents
            launch {
                channelEvents.collect { channel ->
                    startActivity(
                        DaldaLorActivity.createIntent(requireContext(), DaldaLorInfo.Channel(channel))
                    )
                }
            }
        }
    }

    inner class SearchCategoryAdapter : CategoryItemAdapter() {

        /**
         * Every item handed to this adapter must be a SearchCategory, or the cast throws; the view
         * model doubles as the item's click listener.
         */
        override fun transformItem(item: Any?): Any {
            return CategoryItem(
                item as SearchCategory, viewModel
            )
        }
    }

    /**
     * Grid manager for the search categories list; its layout is fixed.
     */
    inner class CategoriesLayout : CategoryGridManager() {
        val layoutRes: Int = R.layout.fragment_search_categories

        override fun getLayoutId(): Int = layoutRes
    }
}
