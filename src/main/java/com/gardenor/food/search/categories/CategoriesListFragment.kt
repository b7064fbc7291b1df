/*
 * Supplies the recycler view, view model, adapter, layout and binding that BaseListFragment needs
 * to show the paged search categories. The view model comes from the parent fragment's store, or
 * the activity's if there is no parent. Fragments sharing that parent therefore share one
 * instance. The size values are read from resources once, on first access.
 */
package com.gardenor.food.search.categories

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.RecyclerView

import com.app.common.list.ui.ItemAdapter
import com.app.common.list.ui.ListLayout
import com.app.common.list.ui.PagedListViewModel
import com.app.food.search.categories.BaseListFragment
import com.app.food.search.categories.CategoriesAdapter
import com.app.food.search.categories.CategoriesLayout
import com.app.ui.binding.FragmentBindingDelegate

import com.gardenor.food.databinding.FragmentSearchCategoriesBinding

class CategoriesListFragment : BaseListFragment()
{
    private val dataBinding by FragmentBindingDelegate(FragmentSearchCategoriesBinding::class.java)
    /**
     * The store and factory providers must resolve to the same owner, or the model would be
     * created under a different scope.
     */
    private val viewModel by createViewModelLazy(
            CategoryListViewModel::class,
            ParentViewModelStoreProvider(this),
            ParentViewModelFactoryProvider(this)
    )
    /**
     * Reading any of these before the fragment is attached fails, because resources need a host
     * context.
     */
    internal val columnCount by lazy(ResourceSizeProvider(2, this))
    internal val defaultWidth by lazy(ResourceSizeProvider(1, this))
    internal val innerMargin by lazy(ResourceSizeProvider(0, this))
    internal val sideMargin by lazy(ResourceSizeProvider(3, this))

    // BaseListFragment
    override val rv: RecyclerView get() = dataBinding.list
    override val vm: PagedListViewModel get() = viewModel
    override fun createAdapter(): ItemAdapter = CategoriesAdapter(this)
    override fun createLayout(): ListLayout = CategoriesLayout(this)
    override fun getBinding(): ViewDataBinding = dataBinding
}
