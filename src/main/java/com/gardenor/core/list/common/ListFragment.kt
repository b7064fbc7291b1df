/*
 * Base fragment that initialises its view model once on creation. On each new view it binds that
 * model to the data-binding layout and, unless a refresh is already running, starts the first page
 * load for paged lists. Subclasses supply the binding, layout config and adapter, and the inner
 * base classes pass in this fragment and its context.
 */
package com.gardenor.core.list.common

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.list.base.AbstractListFragment
import app.list.base.ListLayoutConfig

abstract class ListFragment<T, LVM : ListViewModel<T>> : AbstractListFragment<T, LVM>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()
        if (binding != null) {
            binding.setVariable(2, viewModel)
            binding.setLifecycleOwner(viewLifecycleOwner)
        }
        onViewBound()
        if (viewModel.supportsPagingView() && !viewModel.refreshingFlow.value) {
            // The load runs in the view lifecycle scope, so it is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadNextPage()
            }
        }
    }

    abstract fun getBinding(): ViewDataBinding?

    abstract override fun createConfig(): ListLayoutConfig<T, LVM>

    abstract override fun createAdapter(): ListLoaderAdapter<T, LVM>

    open fun onViewBound() {

    }

    abstract inner class FragmentListAdapter : ListLoaderAdapter<T, LVM>(
        this@ListFragment
    )

    abstract inner class FragmentListUIConfig : ListLayoutConfig<T, LVM>(requireContext())
}
