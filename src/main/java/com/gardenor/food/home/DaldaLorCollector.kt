package com.gardenor.food.home

import com.gardenor.food.daldaLor.DaldaLorActivity
import com.gardenor.food.daldaLor.DaldaLorInfo
import com.gardenor.food.model.DaldaLor
import kotlinx.coroutines.flow.FlowCollector

internal class DaldaLorCollector(
    private val f: HomeRecipesListFragment
) : FlowCollector<Any?> {
    /**
     * Values must be DaldaLor. requireContext throws if the fragment has no context, so
     * emissions after detach fail.
     */
    override suspend fun emit(value: Any?) =
        f.startActivity(
            DaldaLorActivity.Companion.createIntent(
                f.requireContext(),
                DaldaLorInfo.Channel(value as DaldaLor)
            )
        )
}
