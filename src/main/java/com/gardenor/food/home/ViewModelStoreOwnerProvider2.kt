/*
 * Exposes the fragment from FragmentProvider2 as the ViewModelStoreOwner on every call, unchanged.
 */
package com.gardenor.food.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider2(ownerProducer: FragmentProvider2) :
    () -> ViewModelStoreOwner {
    private val ownerProducer: FragmentProvider2 = ownerProducer

    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
