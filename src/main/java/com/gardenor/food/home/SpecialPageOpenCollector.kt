/*
 * Starts SpecialPageActivity for each emitted PageIdentity, passing its id and title to the
 * activity's newIntent factory.
 */
package com.gardenor.food.home

import com.gardenor.food.page.SpecialPageActivity
import kotlinx.coroutines.flow.FlowCollector
import pages.PageIdentity

class SpecialPageOpenCollector(private val fragment: HomeRecipesListFragment): FlowCollector<PageIdentity> {
    override suspend fun emit(value: PageIdentity) {
        fragment.startActivity(SpecialPageActivity.newIntent(fragment.requireContext(), value.id, value.title))
    }
}
