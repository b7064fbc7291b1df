/*
 * Returns the view model store of the lazily resolved owner, resolving the Lazy on first call.
 */
package com.gardenor.food.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class ViewModelStoreProvider2(owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    private val owner = owner

    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
