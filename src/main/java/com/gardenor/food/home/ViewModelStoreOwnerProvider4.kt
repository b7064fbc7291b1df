/*
 * Exposes the result of the wrapped FragmentProvider3 as a ViewModelStoreOwner, calling it anew on
 * each invocation.
 */
package com.gardenor.food.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider4(private val provider: FragmentProvider3) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}
