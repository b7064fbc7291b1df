/*
 * Returns the parent fragment's view-model store, falling back to the activity's. It throws if the
 * fragment is detached.
 */
package com.gardenor.food.search.categories

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ParentViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore
{
    override fun invoke(): ViewModelStore
    {
        val parentFragment = fragment.parentFragment
        return parentFragment?.viewModelStore ?: fragment.requireActivity().viewModelStore
    }
}
