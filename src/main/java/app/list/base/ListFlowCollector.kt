package app.list.base

import kotlinx.coroutines.flow.FlowCollector

/**
 * Submits every emitted list to the fragment's adapter.
 */
class ListFlowCollector<T, LVM : ListViewModel<T>>(
    private val fragment: AbstractListFragment<T, LVM>,
) : FlowCollector<List<ListContainer<*>>> {

    override suspend fun emit(value: List<ListContainer<*>>) {
        // listAdapter is read on every emission, so an adapter rebuilt later still receives new
        // lists.
        fragment.listAdapter.submitList(value)
    }
}
