/*
 * Provides a RecyclerView holder that wraps either a data binding or a plain view and gives the
 * binding the list's lifecycle owner. The holder registers an observer on that owner's lifecycle
 * when it is created. When the lifecycle is destroyed, the holder forgets the owner, so later
 * bind() calls give the binding a null owner instead of the destroyed one.
 */
package com.gardenor.core.list.base

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

/**
 * Both public constructors lead here. The binding form uses the binding's root as the item view,
 * and the view form has no binding, so bind, unbind and bindData change nothing for it.
 */
open class BindingViewHolder private constructor(
    lifecycleOwner: LifecycleOwner,
    val dataBinding: ViewDataBinding?,
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Nullable so the destroy callback can drop the reference.
     */
    private var lifecycleOwner: LifecycleOwner? = lifecycleOwner

    constructor(lifecycleOwner: LifecycleOwner, dataBinding: ViewDataBinding) : this(
        lifecycleOwner,
        dataBinding,
        dataBinding.root
    )

    constructor(lifecycleOwner: LifecycleOwner, itemView: View) : this(
        lifecycleOwner,
        null,
        itemView
    )

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // Clearing the owner before removing the observer means a holder outliving its screen
            // never hands the dead owner to its binding again.
            this@BindingViewHolder.lifecycleOwner = null
            owner.lifecycle.removeObserver(this)
        }
    }

    init {
        lifecycleOwner.lifecycle?.addObserver(lifecycleObserver)
    }

    open fun unbind() {
        dataBinding?.lifecycleOwner = null
    }

    open fun bind() {
        dataBinding?.lifecycleOwner = lifecycleOwner
    }

    open fun bindData(data: Any?) {
        bind()
        // 3 is the binding variable id that receives the item
        dataBinding?.setVariable(3, data)
    }
}
