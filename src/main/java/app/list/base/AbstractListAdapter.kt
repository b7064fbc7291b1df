/*
 * Base RecyclerView adapter whose rows are ListContainer values, diffed by an ItemDiffCallback
 * built on the view model. A container's type is its view type, which the subclass maps to a
 * layout with getLayoutId. transformItem turns the content into the bound value. Holders use data
 * binding when it is available.
 */
package app.list.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter

abstract class AbstractListAdapter<T, LVM : ListViewModel<T>> constructor(
    context: Context,
    val lifecycleOwner: LifecycleOwner,
    val viewModel: LVM,
) : ListAdapter<
        ListContainer<*>,
        BindingViewHolder>(ItemDiffCallback(viewModel)) {

    val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    constructor(fragment: AbstractListFragment<T, LVM>) :
            this(fragment.requireContext(), fragment.viewLifecycleOwner, fragment.viewModel)

    override fun getItemViewType(position: Int): Int =
        getItem(position).type

    fun createBindingViewHolder(viewGroup: ViewGroup, @LayoutRes layoutId: Int): BindingViewHolder {
        val binding =
            try {
                // A null binding and a NoClassDefFoundError both fall through to plain inflation
                // below, which gives a holder with no binding.
                DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layoutId, viewGroup, false, null)
            } catch (e: NoClassDefFoundError) {
                // Case when dataBinding has not been used
                null
            }
        binding?.let {
            return BindingViewHolder(it, lifecycleOwner)
        }

        val view = layoutInflater.inflate(layoutId, viewGroup, false)
        return BindingViewHolder(view, lifecycleOwner)
    }

    abstract fun transformItem(item: Any?): Any?

    abstract fun getLayoutId(viewType: Int): Int

    /**
     * The cast is unchecked, so the caller must pick an E that matches the container's content.
     */
    fun <E> getContainer(position: Int): ListContainer<E> =
        getItem(position) as ListContainer<E>

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Only view types listed in viewModel.viewTypes get their content bound. Other rows only
        // have the lifecycle owner attached and are given no item.
        if (holder.itemViewType in viewModel.viewTypes)
            holder.bind(transformItem(getContainer<Any?>(position).content))
        else
            holder.attachLifecycle()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BindingViewHolder =
        createBindingViewHolder(viewGroup, getLayoutId(viewType))

    override fun onViewRecycled(holder: BindingViewHolder) {
        holder.detachLifecycle()
    }
}
