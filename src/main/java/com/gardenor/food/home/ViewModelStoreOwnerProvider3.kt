/*
 * Returns the fragment held by FragmentProvider4 as the ViewModelStoreOwner, typed as the owner
 * interface.
 */
package com.gardenor.food.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider3(ownerProducer: FragmentProvider4) :
    () -> ViewModelStoreOwner {
    private val ownerProducer: FragmentProvider4 = ownerProducer

    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
