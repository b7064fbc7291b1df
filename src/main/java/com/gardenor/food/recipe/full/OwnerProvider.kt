/*
 * Produces the view-model store owner by calling the wrapped FragmentProvider, so the owner is
 * that fragment.
 */
package com.gardenor.food.recipe.full

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProvider(
    private val producer: FragmentProvider,
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = producer()
}
