/*
 * For each emitted Unit, shows a short Snackbar with the report-success text, anchored on the
 * fragment's view.
 */
package com.gardenor.food.recipe.full

import com.enki.Enki750g.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.FlowCollector

class ReportSuccessCollector(
    private val fragment: RecipeFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // requireView throws if an emission arrives after the fragment's view is destroyed.
        val view = fragment.requireView()
        Snackbar.make(
            view,
            view.resources.getText(R.string.comments_report_success),
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
