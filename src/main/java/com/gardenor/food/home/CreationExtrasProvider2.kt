/*
 * Supplies creation extras from a lazily resolved store owner, giving CreationExtras.Empty when
 * the owner has no default factory or reports no extras.
 */
package com.gardenor.food.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider2(owner: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    private val owner: Lazy<ViewModelStoreOwner> = owner

    override fun invoke(): CreationExtras {
        // Reading value resolves the Lazy on the first call, not at construction.
        val cmp = owner.value
        if (cmp is HasDefaultViewModelProviderFactory) {
            return cmp.defaultViewModelCreationExtras ?: CreationExtras.Empty
        } else {
            return CreationExtras.Empty
        }
    }
}
