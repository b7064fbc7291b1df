/*
 * Relays three flows from a TodayListViewModel to the global view model of a
 * TodayListContainerView. start launches one collector per flow. Paged items go to pagedItems2,
 * removed recipe ids become single-id items for singleItems, and clicked recipes go to onClick.
 * Each collector reads view.globalViewModel on every emission, so it targets whichever model the
 * view holds at that moment.
 */
package todaylist

import flows.emitInViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.today.TodayListContainerView
import com.gardenor.food.home.today.TodayListViewModel
import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class TodayListContainerBeforeLoad (
    private val scope: CoroutineScope,
    private val viewModel: TodayListViewModel,
    private val containerView: TodayListContainerView)
{
    // Forwards the list view model's events to the view's global view model
    fun start()
    {
        // collect suspends until its flow completes, so each flow gets its own launch. This lets
        // all three flows be collected at the same time.
        scope.launch{viewModel.pagedItems3.collect(PagedInfoCollector(containerView))}
        scope.launch{viewModel.recipeClicks.collect(RecipeCollector(containerView))}
        scope.launch {viewModel.removedIds.collect(RecipeIdCollector((containerView)))}
    }

    class PagedInfoCollector(private val view: TodayListContainerView) :
        FlowCollector<ItemInfo.Multiple.Paged<AbstractRecipe>>{

        override suspend fun emit(value: ItemInfo.Multiple.Paged<AbstractRecipe>) {
            // If globalViewModel is null, the value is dropped rather than queued.
            view.globalViewModel?.let { vm ->
                vm.pagedItems2.emitInViewModel(vm, value) } }
    }

    class RecipeIdCollector(private val view: TodayListContainerView) :
        FlowCollector<Long>{
        override suspend fun emit(recipeId: Long) {
            view.globalViewModel?. let { vm ->
                vm.singleItems.emitInViewModel(vm, ItemInfo.Single.Id(recipeId,vm.recipeSource, null)) } }
    }

    class RecipeCollector(private val view: TodayListContainerView) :
        FlowCollector<AbstractRecipe>{
        override suspend fun emit(recipe: AbstractRecipe) {
            view.globalViewModel?. let { viewModel -> viewModel.onClick(recipe) } }
    }
}
