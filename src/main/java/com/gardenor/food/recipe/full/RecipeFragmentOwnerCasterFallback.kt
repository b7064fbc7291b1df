/*
 * Casts the wrapped provider's result to ViewModelStoreOwner; a non-owner result throws
 * ClassCastException.
 */
package com.gardenor.food.recipe.full

import androidx.lifecycle.ViewModelStoreOwner

class RecipeFragmentOwnerCasterFallback(private val provider: () -> Any) : () -> ViewModelStoreOwner {
	override fun invoke(): ViewModelStoreOwner = provider() as ViewModelStoreOwner
}
