/*
 * Yields true only when the mode is FILTER_LIST and both showLoading and showContent are true.
 */
package com.gardenor.food.favorite.list.results

class GlobalLoadingCondition{
    fun invoke(showLoading: Boolean, showContent: Boolean, mode: FavoriteResultsListViewModel.ResultsMode): Boolean {
        return mode == FavoriteResultsListViewModel.ResultsMode.FILTER_LIST && showLoading && showContent
    }
}
