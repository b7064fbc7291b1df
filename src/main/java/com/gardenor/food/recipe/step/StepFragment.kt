/*
 * Shows one recipe step by binding its layout to a fragment-scoped StepViewModel and turning that
 * model's event streams into page moves or a timer launch on StepByStepViewModel.
 * StepByStepViewModel is obtained through store, extras and factory providers built from this
 * fragment. All event collection runs on the view lifecycle scope, so it stops when the view is
 * destroyed.
 */
package com.gardenor.food.recipe.step

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.recipe.step.StepFragmentBase
import app.binding.StepBinding
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.coroutines.launch
import app.recipe.OpenTimerConfigurationCoroutine

class StepFragment : StepFragmentBase() {
    private val databinding: StepBinding by FragmentViewBindingProperty(StepBinding::class.java)
    private val stepByStepViewModel: StepByStepViewModel by createViewModelLazy(
        StepByStepViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this)
    )
    private val stepViewModel: StepViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(databinding) {
            // Using the view's lifecycle owner lets bound observable data refresh the layout only
            // while the view exists.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(stepViewModel)
            // Adds the status bar height as a margin on the spacer so the content below it clears
            // the status bar.
            spacer.applyInsetter {
                type(statusBars = true) {
                    margin()
                }
            }
        }
        // Each collector needs its own child coroutine because collect suspends for as long as its
        // flow runs, so one coroutine would never reach the collectors after it.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                stepViewModel.stepEvents.collect {
                    // go back one page, never below the first one
                    val pageState = stepByStepViewModel.pageState
                    val rs = pageState.value
                    // Page 2 becomes 1 and page 0 stays 0; copy keeps every other field of the
                    // state unchanged.
                    if (rs.page > 0) pageState.value = rs.copy(page = rs.page - 1)
                }
            }
            launch {
                stepViewModel.photoEvents.collect {
                    stepByStepViewModel.advancePage(true)
                }
            }
            launch {
                stepViewModel.timerEvents.collect {
                    // Runs in the StepByStepViewModel's scope rather than the view's, so the timer
                    // coroutine is not cancelled when this view is destroyed.
                    stepByStepViewModel.viewModelScope.launch {
                        OpenTimerConfigurationCoroutine(stepByStepViewModel).run()
                    }
                }
            }
            launch {
                stepViewModel.shareEvents.collect {
                    // The last step's done button goes on to the closing page.
                    stepByStepViewModel.advancePage(true)
                }
            }
        }
    }

    companion object
}
