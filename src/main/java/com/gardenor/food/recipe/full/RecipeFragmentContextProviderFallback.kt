/*
 * A function object that returns the fragment it was built with on every call.
 */
package com.gardenor.food.recipe.full

import androidx.fragment.app.Fragment

class RecipeFragmentContextProviderFallback(private val fragment: Fragment) : () -> Fragment {
	override fun invoke(): Fragment = fragment
}
