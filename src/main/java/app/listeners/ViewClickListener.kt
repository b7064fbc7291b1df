/*
 * One click listener class serves five different targets, and kind chooses the action. Kind 0
 * calls w on a DeviceAuthDialog. Kind 1 disables one more track type on the player and dismisses
 * P0. Kind 2 increments a CountView and tracks the change. Kinds 3 and 4 pass the target and the
 * clicked view to static helpers. Any kind above 3 takes the last branch, and a target that does
 * not match its kind makes the cast throw.
 */
package app.listeners

import android.view.View
import app.binding.CountViewBindingImpl
import app.ui.listeners2.CountViewListener
import com.facebook.login.DeviceAuthDialog
import com.google.common.collect.z0_2
import com.gardenor.food.design.CountView
import io.didomi.sdk.f9
import io.didomi.sdk.n3_2
import io.didomi.sdk.sc_2

class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> buildContentView(view)
            1 -> makeContentViews(view)
            2 -> onClickEventListeners(view)
            3 -> setUpConsentInfoListView(view)
            else -> setUpPurposesListView(view)
        }
    }

    private fun buildContentView(view: View) {
        val dialog = target as DeviceAuthDialog
        DeviceAuthDialog.L
        dialog.w()
    }

    private fun makeContentViews(v: View) {
        val controlView = (target as com.google.android.exoplayer2.ui.d_2.i_2).`this$0`
        val player = controlView.L
        // With no player attached, nothing changes and P0 stays open.
        if (player != null) {
            val parameters = player.currentTrackParameters()
            val currentPlayer = controlView.L
            val parametersBuilder = parameters.buildUpon()
            val typesBuilder = z0_2.a_2<Int>()
            val disabledTypes = parameters.disabledTrackTypes
            // The existing disabled types are copied first, so they stay disabled when the new set
            // replaces them.
            typesBuilder.d(disabledTypes)
            // 3 is added to the disabled track types
            typesBuilder.f_5(3)
            currentPlayer.applyTrackParameters(parametersBuilder.setDisabledTrackTypes(typesBuilder.g()).build())
            // P0 is dismissed only after the new parameters have been applied.
            controlView.P0.dismiss()
        }
    }

    /**
     * The count is always incremented, even when no onCountChanged listener is set.
     */
    private fun onClickEventListeners(v: View) {
        (target as CountView).count = target.count + 1
        (target as CountView).onCountChanged?.run {
            val viewModel2 = ((this as CountViewListener).binding as CountViewBindingImpl).viewModel
            // When the binding has no view model, the count still changes but no event is tracked.
            if (viewModel2 != null) {
                viewModel2.tracker.trackEvent("Change_proportions")
            }
        }
    }

    private fun setUpConsentInfoListView(v: View) {
        f9.d(target as n3_2, v)
    }

    private fun setUpPurposesListView(v: View) {
        sc_2.h(target as sc_2, v)
    }
}
