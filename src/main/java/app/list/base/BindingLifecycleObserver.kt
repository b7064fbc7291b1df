package app.list.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Drops the holder's owner once that owner is destroyed, so a recycled holder keeps no destroyed
 * owner alive and later binds set a null owner.
 */
class BindingLifecycleObserver(private val holder: BindingViewHolder) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        holder.lifecycleOwner = null
        owner.lifecycle.removeObserver(this)
    }
}
