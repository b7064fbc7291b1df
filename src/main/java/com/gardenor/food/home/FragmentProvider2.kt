/*
 * Each invocation hands back the one fragment stored at construction.
 */
package com.gardenor.food.home

import androidx.fragment.app.Fragment

class FragmentProvider2(fragment: Fragment) :
    () -> Fragment {
    val fragment = fragment

    override fun invoke(): Fragment = fragment
}
