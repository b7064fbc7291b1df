/*
 * Supplies a ViewModelProvider.Factory, preferring the lazy owner's default factory and falling
 * back to the given fragment's.
 */
package com.gardenor.food.recipe.full

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class RecipeFragmentFactoryProviderFallback(private val fragment: Fragment, private val lazyOwner: Lazy<*>) :
	() -> ViewModelProvider.Factory {
	/**
	 * Forcing lazyOwner.value initializes it on the first call, and a value that is not a
	 * ViewModelStoreOwner throws ClassCastException before any fallback is tried.
	 */
	override fun invoke(): ViewModelProvider.Factory =
		(lazyOwner.value as ViewModelStoreOwner).let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory }
			?: fragment.defaultViewModelProviderFactory
}
