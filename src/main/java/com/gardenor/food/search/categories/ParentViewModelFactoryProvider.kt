/*
 * Returns the default factory of the parent fragment, or of the hosting activity when the fragment
 * is not nested. It throws if the fragment is detached.
 */
package com.gardenor.food.search.categories

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ParentViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory
{
    override fun invoke(): ViewModelProvider.Factory
    {
        val parentFragment = fragment.parentFragment
        return parentFragment?.defaultViewModelProviderFactory ?: fragment.requireActivity().defaultViewModelProviderFactory
    }
}
