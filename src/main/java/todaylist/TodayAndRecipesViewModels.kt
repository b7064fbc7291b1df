/*
 * Holds a today-list view model and a home recipes view model together, exposing each one
 * unchanged.
 */
package todaylist

import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.home.today.TodayListViewModel

class TodayAndRecipesViewModels (
        listViewModel:TodayListViewModel,
        globalViewModel:HomeRecipesListViewModel){
    val todayListViewModel = listViewModel
    val homeRecipesListViewModel = globalViewModel
}
