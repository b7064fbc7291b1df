/*
 * Supplies CreationExtras taken from a lazily resolved owner.
 */
package com.gardenor.food.recipe.full

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class RecipeFragmentCreationExtras(private val lazyOwner: Lazy<*>) : () -> CreationExtras {
	/**
	 * Reading lazyOwner.value forces the lazy on the first call, and the cast throws if that value
	 * is not a ViewModelStoreOwner. An owner without a default factory yields
	 * CreationExtras.Empty.
	 */
	override fun invoke(): CreationExtras =
		(lazyOwner.value as ViewModelStoreOwner).let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras }
			?: CreationExtras.Empty
}
