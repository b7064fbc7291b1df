/*
 * Shows the timer keypad as a bottom sheet dialog. onCreateDialog inflates the binding, gives it
 * the fragment's view model and fills a three-column grid with TimerKeyAdapter. onStart opens the
 * sheet fully expanded. onCreate collects the view model's events and dismisses the sheet on each
 * one. The binding, the adapter and the start flow all use the same view model instance.
 */
package com.gardenor.food.recipe.timer.config

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.TimerConfigurationBinding2
import base.BaseBottomSheetFragment
import kotlinx.coroutines.launch

class TimerConfigurationFragment : BaseBottomSheetFragment() {

    companion object

    private val viewModel by viewModels<TimerConfigurationViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply {
            val binding = TimerConfigurationBinding2
                .inflate(layoutInflater, null, false)
                .also { binding ->
                    binding.lifecycleOwner = this@TimerConfigurationFragment
                    binding.setViewModel(this@TimerConfigurationFragment.viewModel)
                }
            binding.timerList.apply {
                // Three columns over the adapter's twelve keys give a phone-style keypad of four
                // rows.
                layoutManager = GridLayoutManager(requireContext(), 3)
                // The adapter passes the view model to every key as its listener, so each key
                // press reaches the view model.
                adapter = TimerKeyAdapter(requireContext(), this@TimerConfigurationFragment, viewModel)
            }
            setContentView(binding.getRoot())
        }

    override fun onStart() {
        super.onStart()
        // Skip the collapsed state and open the sheet fully expanded
        (dialog as? BottomSheetDialog)?.behavior?.let { bottomSheetBehavior ->
            bottomSheetBehavior.skipCollapsed = true
            // Only the collapsed state is changed, and any other state is left as it is.
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collection runs in the fragment's lifecycle scope, so it lasts until the fragment is
        // destroyed.
        lifecycleScope.launch {
            launch {
                // The view model signals when the timer was started
                viewModel.events.collect {
                    // This variant dismisses without throwing if the fragment's state has already
                    // been saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
