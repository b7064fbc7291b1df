/*
 * Shows the recipe time section in a list through a Compose view holder. The init block gives the
 * view full width with negative side margins. Content then reads two state flows from
 * StepByStepState to drive RecipeTimeContent.
 */
package recipe.sheet

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.LifecycleOwner
import com.enki.Enki750g.R
import app.recipe.items.StepByStepState
import app.food.ui.ComposeViewHolder

class RecipeTimeViewHolder(
    context: Context,
    lifecycleOwner: LifecycleOwner,
) : ComposeViewHolder<StepByStepState>(context, lifecycleOwner) {
    init {
        (itemView as ComposeView).layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).also {
            // Using the same negative offset on start and end pulls the row outward evenly on both
            // sides.
            val margin = context.resources.getDimensionPixelOffset(R.dimen.default_negative_margin)
            it.marginStart = margin
            it.marginEnd = margin
        }
    }

    @Composable
    fun renderContent(viewModel: StepByStepState) {
        val isCookingMode by viewModel.hasTimerRunning.collectAsState()
        val hasStepByStep by viewModel.canShowTooltip.collectAsState()
        val renderContext = Modifier.fillMaxWidth(1.0f)
        // Arguments map by position. The negated isCookingMode becomes isPreparationMode, and
        // canShowTooltip becomes showAllSteps. The timer-click callback fills onShowAllSteps, and
        // tooltip dismissal fills onShowTooltip.
        RecipeTimeContent(viewModel.timeDetails, hasSteps = viewModel.hasSteps, !isCookingMode, hasStepByStep, renderContext, { viewModel.listener.onStartCooking() }, { viewModel.listener.onTimerClick() }, { viewModel.listener.onTooltipDismiss() })
    }
    @Composable
    override fun Content(viewModel: StepByStepState) {
        renderContent(viewModel)
    }
}
