/*
 * Returns the ViewModelStore of the lazily resolved owner, which must be a ViewModelStoreOwner.
 */
package com.gardenor.food.recipe.full

import androidx.lifecycle.ViewModelStoreOwner

class RecipeFragmentStoreProvider(private val owner: Lazy<*>) : () -> Any {
	override fun invoke(): Any = (owner.value as ViewModelStoreOwner).viewModelStore
}
