/*
 * Starts FilteredSubListActivity for each emitted FilterType, putting the type's name under the
 * "type" extra in a fresh Bundle.
 */
package com.gardenor.food.home

import android.content.Intent
import android.os.Bundle
import com.gardenor.food.recipe.filter.FilteredSubListActivity
import app.home.filteredlists.FilterType
import kotlinx.coroutines.flow.FlowCollector

class FilteredListOpenCollector(private val fragment: HomeRecipesListFragment): FlowCollector<FilterType> {
    override suspend fun emit(value: FilterType) {
        val extras = Bundle().apply {
            // The extra holds a String, so the filter travels by its name rather than as the
            // object itself.
            putString("type", value.name)
        }
        val intent = Intent(fragment.requireContext(), FilteredSubListActivity::class.java)
            .putExtras(extras)
            .setData(null)
        fragment.startActivity(intent)
    }
}
