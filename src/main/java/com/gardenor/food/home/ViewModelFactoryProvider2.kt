/*
 * Returns the owner's default view model factory when available, otherwise falls back to the
 * fragment's default factory.
 */
package com.gardenor.food.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider2(
    fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) :
    () -> ViewModelProvider.Factory {
    private val fragment = fragment

    override fun invoke(): ViewModelProvider.Factory {
        // The owner Lazy is resolved only when this provider is first invoked.
        val value = owner.value
        if (value is HasDefaultViewModelProviderFactory) {
            return value.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            return fragment.defaultViewModelProviderFactory
        }
    }
}
