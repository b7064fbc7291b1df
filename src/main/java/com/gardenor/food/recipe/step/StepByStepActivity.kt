/*
 * Runs a cooking mode that shows a recipe's steps one per page in a ViewPager2, with one extra
 * final page after the last step. When a page is selected, its position is written to the view
 * model's pageState. Each pageState emission then moves the pager and sends analytics, so pages
 * change through the view model rather than by swiping. The activity finishes when resultFlow
 * emits, returning the value as "rateResult" or a cancel. A process-wide lifecycle observer, added
 * in onCreate and removed in onDestroy, calls exitRecipe on the timer manager when the whole app
 * stops.
 */
package com.gardenor.food.recipe.step

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import analytics.Analytics
import app.binding.ActivityStepByStepBinding
import com.batch.android.Batch
import app.timer.exitRecipe
import com.enki.Enki750g.R
import com.gardenor.food.recipe.timer.TimerViewModel
import dev.chrisbanes.insetter.InsetterDsl
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.recipe.step.StepBottomSheetDialog
import app.recipe.step.StepByStepActivityBase

class StepByStepActivity : StepByStepActivityBase() {

    private lateinit var binding: ActivityStepByStepBinding
    private val processLifecycleOwner = ProcessLifecycleOwner.get()

    /**
     * Attached to the process lifecycle, not the activity's, so onStop runs only when the app as a
     * whole stops being visible; only onStop has a body.
     */
    private val timerLifecyclerObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {

        }

        override fun onStart(owner: LifecycleOwner) {

        }

        override fun onResume(owner: LifecycleOwner) {

        }

        override fun onPause(owner: LifecycleOwner) {

        }

        override fun onStop(owner: LifecycleOwner) {
            // Here owner is the process lifecycle owner, so the coroutine is not tied to this
            // activity; NonCancellable lets exitRecipe run to completion even if the launching
            // scope is cancelled.
            owner.lifecycleScope.launch {
                val manager = timerManager.get()
                withContext(NonCancellable) {
                    manager.exitRecipe()
                }
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {

        }

    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        
        // Draws edge to edge; the insetter applied to the root below adds back padding for the
        // navigation bar.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // The anonymous observer holds a reference to this activity, so onDestroy must remove it
        // from the process-wide owner.
        processLifecycleOwner.lifecycle.addObserver(timerLifecyclerObserver)
        
        binding = DataBindingUtil.setContentView(this, R.layout.activity_step_by_step)
        binding.lifecycleOwner = this
        binding.setViewModel(timerViewModel)

        // Light content on the screen's dark bars
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = false

        lifecycleScope.launch {
            val resultFlow = viewModel.resultFlow
            launch {
                resultFlow.collect {
                    // A null emission returns RESULT_CANCELED, and any other value returns
                    // RESULT_OK with that value under "rateResult"; every emission finishes the
                    // activity.
                    if (it == null) setResult(Activity.RESULT_CANCELED) else setResult(Activity.RESULT_OK, Intent().putExtra("rateResult", it))
                    finish()
                }
            }
        }

        binding.pager.apply {
            // Swiping is off, so pages change only through setCurrentItem driven by pageState.
            isUserInputEnabled = false
            adapter = StepPagerAdapter(this@StepByStepActivity, viewModel)
            // Replaces the page callback previously stored on the pager with this one
            val previousListener = getTag(R.id.step_pager_listener)
            setTag(R.id.step_pager_listener, pageChangeListener)
            if (previousListener != null) {
                unregisterOnPageChangeCallback(previousListener as ViewPager2.OnPageChangeCallback)
            }
            registerOnPageChangeCallback(pageChangeListener)
        }

        binding.root.applyInsetter(InsetsApplier)

        // Collects only while the activity is at least started; setCurrentItem fires
        // pageChangeListener, which writes the position back into pageState.
        lifecycleScope.launchWhenStarted {
            viewModel.pageState.collect {
                binding.pager.setCurrentItem(it.page)
            }
        }

        lifecycleScope.launchWhenCreated {
            launch {
                // Each pageState emission sends one Cooking_Mode screen event; every page but the
                // first adds next_step, set to "next" when the change came from an action and
                // "handfree" otherwise.
                viewModel.pageState.collect { state ->
                    val event = Analytics.screen("Cooking_Mode")
                    event.addString("Recipe_from", viewModel.source.tag)
                    event.addAll(viewModel.taggingParams ?: Bundle.EMPTY)
                    if (!state.firstPage) {
                        event.addString("next_step", if (state.fromAction) "next" else "handfree")
                    }
                    event.send()

                    Batch.User.trackEvent("visited_page", "Cooking_Mode")
                }
            }

            // The onboarding sheet is shown only when the step-by-step manager allows it.
            if (viewModel.stepByStepManager.canShowOnboarding()) StepBottomSheetDialog().apply {
                arguments = Bundle()
            }.show(supportFragmentManager, null)
        }
    }

    override val viewModel get() = stepViewModel

    class StepPagerAdapter(activity: StepByStepActivity, private val viewModel: StepByStepViewModel) : FragmentStateAdapter(activity) {
        /**
         * Position steps.size is the extra page; with 4 steps, positions 0 to 3 build
         * StepFragments and position 4 builds LastStepFragment.
         */
        override fun createFragment(position: Int): androidx.fragment.app.Fragment = if (position == viewModel.steps.size) LastStepFragment().apply {
            arguments = bundleOf("info" to this@StepPagerAdapter.viewModel.lastStepInfo)
        } else StepFragment().apply {
            arguments = bundleOf("step" to viewModel.steps[position], "index" to position, "nbSteps" to viewModel.steps.size, "cover" to viewModel.cover)
        }

        /**
         * One page per step plus the final page, so the count is at least 1 even with no steps.
         */
        override fun getItemCount() = viewModel.steps.size + 1
    }

    private val stepViewModel by viewModels<StepByStepViewModel>()

    private val timerViewModel by viewModels<TimerViewModel>()

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Publishes the newly selected position; the pageState collectors in onCreate react to
            // it.
            viewModel.pageState.value = StepByStepViewModel.Page(position)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        processLifecycleOwner.lifecycle.removeObserver(timerLifecyclerObserver)
    }

    companion object {
        /**
         * Pads the root by the navigation bar inset so content stays clear of the bar in
         * edge-to-edge mode.
         */
        private val InsetsApplier: InsetterDsl.() -> Unit = {
            type(navigationBars = true) {
                padding()
            }
        }
    }
}
