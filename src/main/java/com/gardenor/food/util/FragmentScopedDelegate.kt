/*
 * Binds LifecycleScopedDelegate to fragments, passing create and destroy through unchanged.
 */
package com.gardenor.food.util

import androidx.fragment.app.Fragment

class FragmentScopedDelegate<F: Fragment, T: Any>(
    create: (F) -> T,
    destroy: (T) -> Unit
) : LifecycleScopedDelegate<F, T>(create, destroy)
