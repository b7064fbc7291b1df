/*
 * Adapts a FragmentProvider into a store-owner producer, returning that same fragment as the
 * owner.
 */
package com.gardenor.food.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(ownerProducer: FragmentProvider) :
    () -> ViewModelStoreOwner {
    private val ownerProducer: FragmentProvider = ownerProducer

    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
