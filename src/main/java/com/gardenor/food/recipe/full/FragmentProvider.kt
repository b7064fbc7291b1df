/*
 * Returns the fragment it was built with as a no-argument function, which OwnerProvider calls to
 * get the store owner.
 */
package com.gardenor.food.recipe.full

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
