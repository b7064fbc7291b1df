/*
 * Hands back the owner's view model store, reaching the owner through the Lazy only when first
 * invoked.
 */
package com.gardenor.food.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreProvider22(owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    private val owner: Lazy<ViewModelStoreOwner> = owner

    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
