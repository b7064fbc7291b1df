/*
 * Base activity that reacts to timer events from a view model each subclass supplies. In onCreate
 * it collects two event flows, showing a timer-ended dialog per tick and a configuration dialog
 * per recipe info. Between onStart and onStop it listens for recipe broadcasts.
 */
package app.recipe

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import broadcast.registerAbortableReceiver
import com.gardenor.food.recipe.timer.config.TimerConfigurationFragment
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel
import com.gardenor.food.util.AbortableReceiver
import ads.list.BaseSnackbarActivity
import timer.TimerEndedDialogFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public abstract class BaseRecipeActivity : BaseSnackbarActivity() {
    public abstract val viewModel: TimerViewModelBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycleScope.launch {
            val tickEvents: Flow<Unit> = viewModel.tickEvents
            val recipeInfoEvents: Flow<TimerConfigurationViewModel.RecipeInfo> = viewModel.recipeInfoEvents
            // Each flow gets its own child coroutine so one collection never blocks the other, and
            // both stop when the lifecycle scope is cancelled.
            launch {
                tickEvents.collect(RecipeEventCollector(this@BaseRecipeActivity))
            }
            launch {
                recipeInfoEvents.collect(TimerDialogCollector(this@BaseRecipeActivity))
            }
        }
    }

    private val recipeIdReceiver: AbortableReceiver = object : AbortableReceiver() {
        override fun shouldAbort(context: Context, intent: Intent): Boolean {
            val id = intent.getLongExtra("recipeId", -1)
            // A missing extra defaults to -1 and never matches, so only a non-negative id equal to
            // durationSeconds aborts; for example, recipeId 300 matches only when durationSeconds
            // is 300.
            val shouldAbort = id >= 0 && id == viewModel.durationSeconds
            if (shouldAbort) {
                // The handler runs in the view model's scope, so it is not cancelled when this
                // activity stops.
                viewModel.viewModelScope.launch {
                    TimerEndedHandler(viewModel).run()
                }
            }
            return shouldAbort
        }
    }

    override fun onStart() {
        super.onStart()
        // This registration pairs with the unregister in onStop, so broadcasts are only checked
        // while the activity is started.
        registerAbortableReceiver(recipeIdReceiver, 2)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(recipeIdReceiver)
    }

}

private class RecipeEventCollector(
    private val activity: BaseRecipeActivity
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        TimerEndedDialogFragment.show(activity)
    }
}

private class TimerDialogCollector(
    private val activity: BaseRecipeActivity
) : FlowCollector<TimerConfigurationViewModel.RecipeInfo> {
    override suspend fun emit(value: TimerConfigurationViewModel.RecipeInfo) {

        val manager = activity.supportFragmentManager
        // The recipe info travels under the "info" argument key, and the dialog is shown without a
        // tag.
        return TimerConfigurationFragment().apply {
            arguments = bundleOf("info" to value)
        }.show(manager, null)
    }

}
