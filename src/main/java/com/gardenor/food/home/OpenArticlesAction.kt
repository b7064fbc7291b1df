/*
 * Action that selects the articles tab on the activity's home view model.
 */
package com.gardenor.food.home

import com.enki.Enki750g.R

class OpenArticlesAction(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.homeViewModel.selectTab(R.id.articles)
    }
}
