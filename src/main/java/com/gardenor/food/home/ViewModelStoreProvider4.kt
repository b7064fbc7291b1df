/*
 * Returns the ViewModelStore of a lazily resolved owner. The first call forces the Lazy, and each
 * call reads the store again.
 */
package com.gardenor.food.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider4(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
