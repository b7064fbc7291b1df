/*
 * Supplies the host activity's default view-model creation extras on each call; requireActivity
 * throws if the fragment is not attached at that moment.
 */
package com.gardenor.food.recipe.full

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val fragment: Fragment,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
