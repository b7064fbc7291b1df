/*
 * Row holder that keeps an optional data binding and a lifecycle owner. It registers a
 * BindingLifecycleObserver on the owner's lifecycle when built. It sets the binding's lifecycle
 * owner when a row is bound and clears it when the row is recycled.
 */
package app.list.base

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

@Suppress("MemberVisibilityCanBePrivate")
open class BindingViewHolder(
    itemView: View, open val binding: ViewDataBinding?,
    open var lifecycleOwner: LifecycleOwner?,
) : RecyclerView.ViewHolder(itemView) {

    constructor(itemView: View, lifecycleOwner: LifecycleOwner) :
            this(itemView, null, lifecycleOwner)


    constructor(binding: ViewDataBinding, lifecycleOwner: LifecycleOwner) :
            this(binding.root, binding, lifecycleOwner)

    init {
        // create a life cycle observer
        lifecycleOwner?.lifecycle?.addObserver(BindingLifecycleObserver(this))
    }

    fun attachLifecycle() {
        binding?.lifecycleOwner = lifecycleOwner
    }

    open fun detachLifecycle() {
        binding?.lifecycleOwner = null
    }

    open fun bind(item: Any?) {
        // set the lifecycle
        attachLifecycle()
        // setVariable returns false and changes nothing when the layout has no variable with this
        // id.
        binding?.setVariable(2, item)
    }
}
