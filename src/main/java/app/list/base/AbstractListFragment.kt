/*
 * Base list fragment that builds a layout config and an adapter from subclass factories, wires
 * them to its RecyclerView once the view exists, and submits to the adapter every list the view
 * model's items flow emits. The config and adapter live from onCreateView to onDestroyView. When
 * shouldRefresh accepts a configuration change, both are recreated, reattached and given the
 * flow's first list.
 */
package app.list.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first

/**
 * Base list fragment.
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class AbstractListFragment<T, LVM : ListViewModel<T>> : Fragment() {

    abstract fun createConfig(): ListLayoutConfig<T, LVM>

    abstract fun createAdapter(): AbstractListAdapter<T, LVM>

    abstract val viewModel: LVM

    abstract val recyclerView: RecyclerView

    private var config: ListLayoutConfig<T, LVM>? = null
    private var adapter: AbstractListAdapter<T, LVM>? = null
    private var configuration: Configuration? = null

    /**
     * requireNotNull throws IllegalArgumentException when this is read before onCreateView or
     * after onDestroyView.
     */
    val listAdapter: AbstractListAdapter<T, LVM>
        get() = requireNotNull(adapter)

    val layoutConfig: ListLayoutConfig<T, LVM>
        get() = requireNotNull(config)

    open fun shouldRefresh(oldConfig: Configuration?, newConfig: Configuration) = false

    open fun refreshOnConfigurationChange() {
        config = createConfig()
        adapter = createAdapter()

        layoutConfig.attachTo(this, recyclerView, viewModel, listAdapter)

        // restore values
        lifecycleScope.launchWhenCreated {
            // first() waits for one emission and submits it to the new adapter. Later emissions
            // still reach it through the collector started in onCreate, because that collector
            // reads listAdapter on each emit.
            listAdapter.submitList(viewModel.items.first())
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (shouldRefresh(configuration, newConfig)) {
            // if we want to refresh
            refreshOnConfigurationChange()
        }
        // Stored after the check, so shouldRefresh compares against the previous configuration. It
        // is copied so later changes to newConfig cannot alter it.
        configuration = Configuration(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (config == null) {
            config = createConfig()
        }
        if (adapter == null) {
            adapter = createAdapter()
        }
        return inflater.inflate(layoutConfig.getLayoutId(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // save the configuration at the start
        configuration = Configuration(resources.configuration)
        // the items are collected from a coroutine
        lifecycleScope.launchWhenStarted {
            viewModel.items.collect(ListFlowCollector(this@AbstractListFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        config = null
        configuration = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutConfig.attachTo(viewLifecycleOwner, recyclerView, viewModel, listAdapter)
    }

}
