/*
 * Wraps a fragment as a no-argument function that returns it unchanged.
 */
package com.gardenor.food.home

import androidx.fragment.app.Fragment

class FragmentProvider5(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
