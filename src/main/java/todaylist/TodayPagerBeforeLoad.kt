/*
 * Does the same relay as the container version, but for a TodayPagerContainerView. start launches
 * three collectors on the given scope. Paged recipe clicks go to pagedItems2, and clicked recipes
 * go to onClick. Removed ids are wrapped as single-id items, using the model's getRecipeSource(),
 * and sent to singleItems.
 */
package todaylist

import app.adapters.emitInViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.today.TodayListViewModel
import com.gardenor.food.home.today.TodayPagerContainerView
import com.gardenor.food.model.AbstractRecipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class TodayPagerBeforeLoad (
        private val scope: CoroutineScope,
        private val viewModel: TodayListViewModel,
        private val pagerView: TodayPagerContainerView)
    {
    // Forwards the list view model's events to the view's global view model
    fun start(){
        // The paged input here is pagedRecipeClicks, not pagedItems3. Each collect runs in its own
        // launch because it suspends until its flow ends.
        scope.launch{viewModel.pagedRecipeClicks.collect(PagerPagedInfoCollector(pagerView))}
        scope.launch{viewModel.recipeClicks.collect(PagerRecipeCollector(pagerView))}
        scope.launch {viewModel.removedIds.collect(PagerRecipeIdCollector(pagerView))}
        }

        class PagerPagedInfoCollector(private val view: TodayPagerContainerView) :
                FlowCollector<ItemInfo.Multiple.Paged<AbstractRecipe>>{

            override suspend fun emit(value: ItemInfo.Multiple.Paged<AbstractRecipe>) {
                view.globalViewModel?.let { vm ->
                    vm.pagedItems2.emitInViewModel(vm, value) } }
        }

        class PagerRecipeIdCollector(private val view: TodayPagerContainerView) :
            FlowCollector<Long>{
            override suspend fun emit(recipeId: Long) {
                // If globalViewModel is null, the removed id is discarded.
                view.globalViewModel?. let {vm -> vm. singleItems.emitInViewModel(vm,
                    ItemInfo.Single.Id(recipeId,vm.getRecipeSource(), null)) } }
        }

        class PagerRecipeCollector(private val view: TodayPagerContainerView) :
            FlowCollector<AbstractRecipe>{
            override suspend fun emit(recipe: AbstractRecipe) {
                // The recipe is passed as is to the global model's onClick.
                view.globalViewModel?. let { viewModel -> viewModel.onClick(recipe) } }
        }
    }
