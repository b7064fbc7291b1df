/*
 * Binds a TimerViewModel's isPaused, isActive and remainingTime flows to a popup with close and
 * play buttons, a controls row and a TimerTextView. Flow emissions arrive through onFieldChange on
 * local ids 0–2 and set bits 0x1, 0x2 and 0x4, while setViewModel sets 0x8 and invalidateAll sets
 * 0x10. executeBindings snapshots and clears the flags, re-reads only the flows whose bits are
 * set, derives the play button's icon and description from isPaused, and updates the views. Clicks
 * pass through two IndexedClickListener instances into onItemClick, which launches stop or
 * togglePause on the view model's scope.
 */
package app.binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.viewModelScope
import app.timer.stop
import app.timer.togglePause
import app.ui.ext.setVisibleIfChanged
import app.ui.listeners2.IndexedClickListener
import com.enki.Enki750g.R
import com.gardenor.food.recipe.full.TimerTextView
import com.gardenor.food.recipe.timer.TimerViewModel
import java.time.Duration
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public class TimerBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : app.binding.TimerPopupBinding2(
        bindingComponent,
        root,
        bindings[1] as ImageView,
        bindings[3] as ImageView,
        bindings[0] as LinearLayout,
        bindings[2] as TimerTextView
        ), app.ui.listeners2.IndexedClickListener.IndexedClickCallback  {
    /**
     * Stored bits: 0x1 isPaused, 0x2 isActive, 0x4 remainingTime, 0x8 view model, 0x10 full
     * rebind. Bits above 0x10 are set only on the local copy in executeBindings.
     */
    var mDirtyFlags: Long = -1
    /**
     * Both listeners are created once in init around this binding. mCallback12 goes on closeButton
     * and mCallback13 on playButton.
     */
    val mCallback13: IndexedClickListener
    val mCallback12: IndexedClickListener

    init {
        this.closeButton.setTag(null)
        this.playButton.setTag(null)
        this.controls.setTag(null)
        this.timerText.setTag(null)
        root.setTag(R.id.dataBinding, this)
        // Ids 1 and 2 come back as sourceId in onItemClick and must stay in step
        // with its cases.
        mCallback12 = IndexedClickListener(this, 1)
        mCallback13 = IndexedClickListener(this, 2)
        invalidateAll()
    }

    override public fun hasPendingBindings(): Boolean {
        synchronized( this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override public fun invalidateAll(): Unit {
        synchronized( this) {
                // 16 is 0x10, the full-rebind bit, which every group mask and the listener check
                // include.
                mDirtyFlags = 16
        }
        requestRebind()
    }

    // a field id of 0 stands for BR._all
    override protected fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Local field ids 0–2 are the registration indexes of isPaused, isActive and
        // remainingTime. Each marks its bit only for fieldId 0, and any other id returns false
        // without scheduling a rebind.
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags = mDirtyFlags or 0x1
                    }
                    return true
                }
                return false
            }
            1 -> {
                return onFlow1(fieldId)
            }
            2 -> {
                return onFlow2(fieldId)
            }
        }
        return false
    }
    fun onFlow1(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x2
                }
                return true
            }
        }
        return false
    }
    fun onFlow2(fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x4
                }
                return true
            }
        }
        return false
    }

    override public fun setVariable(variableId: Int, variable: Any?): Boolean  {
        // Any variableId is routed to setViewModel. A non-null value of another type makes the
        // cast throw ClassCastException.
        setViewModel(variable as TimerViewModel?)
        return true
    }

    override public fun setViewModel(ViewModel: TimerViewModel?): Unit {
        viewModel = ViewModel
        synchronized(this) {
                // Bit 0x8 belongs to all three group masks, so a new view model makes the next
                // pass re-read and re-register every flow.
                mDirtyFlags = mDirtyFlags or 0x8
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    override protected fun executeBindings(): Unit {
        var viewModelRemainingTime: Duration? = null
        var viewModelIsPausedGetValue: Boolean = false
        var pauseButtonDescription: String? = null
        var viewModelIsActiveGetValue: Boolean = false
        var dirtyFlagsLocal: Long = 0
        synchronized(this) {
            dirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewModel: TimerViewModel? = this.viewModel
        var pauseButtonIcon: Drawable? = null
        var flowviewModelIsPaused: StateFlow<Boolean>? = null
        var flowviewModelIsActive: StateFlow<Boolean>? = null
        var flowviewModelRemainingTime: StateFlow<Duration>? = null
        // 0x1f covers all five stored bits. Each group then checks its own flow bit plus 0x8 and
        // 0x10. For example, a remainingTime tick sets only 0x4, so only the 0x1c group runs.
        if ((dirtyFlagsLocal and 0x1fL) != 0L) {


                    // 0x19 combines isPaused's bit 0x1 with the view-model bit 0x8 and the
                    // full-rebind bit 0x10.
                    if ((dirtyFlagsLocal and 0x19L) != 0L) {
                            if (viewModel != null) {
                                    // read viewModel.isPaused
                                    flowviewModelIsPaused = viewModel.isPaused
                            }
                        // The registration is refreshed on each pass through this group, with null
                        // when there is no view model, so local field 0 follows the current
                        // model's flow.
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flowviewModelIsPaused)


                            if (flowviewModelIsPaused != null) {
                                    // read viewModel.isPaused.value
                                    viewModelIsPausedGetValue = safeUnbox(flowviewModelIsPaused.value)
                            }
                        if((dirtyFlagsLocal and 0x19L) != 0L) {
                                if(viewModelIsPausedGetValue) {
                                        dirtyFlagsLocal = dirtyFlagsLocal or 0x40L
                                        dirtyFlagsLocal = dirtyFlagsLocal or 0x100L
                                }
                                else {
                                        dirtyFlagsLocal = dirtyFlagsLocal or 0x20L
                                        dirtyFlagsLocal = dirtyFlagsLocal or 0x80L
                                }
                        }


                            // Paused gives the unpause description and play icon, and running
                            // gives the pause description and pause icon. With no view model,
                            // isPaused reads false, so the button shows pause.
                            if(viewModelIsPausedGetValue) {
                                    pauseButtonDescription = playButton.getResources().getString(R.string.recipe_timer_unpause)
                            }
                            else {
                                    pauseButtonDescription = playButton.getResources().getString(R.string.recipe_timer_pause)
                            }


                            if(viewModelIsPausedGetValue) {
                                    pauseButtonIcon = AppCompatResources.getDrawable(playButton.getContext(), R.drawable.ic_timer_play)
                            }
                            else {
                                    pauseButtonIcon = AppCompatResources.getDrawable(playButton.getContext(), R.drawable.ic_timer_pause)
                            }
                    }
                    // 0x1a covers isActive. With no view model it reads false and the controls are
                    // hidden.
                    if ((dirtyFlagsLocal and 0x1aL) != 0L) {
                            if (viewModel != null) {
                                    // read viewModel.isActive
                                    flowviewModelIsActive = viewModel.isActive
                            }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flowviewModelIsActive)


                            if (flowviewModelIsActive != null) {
                                    // read viewModel.isActive.value
                                    viewModelIsActiveGetValue = safeUnbox(flowviewModelIsActive.value)
                            }
                    }
                    // 0x1c covers remainingTime. With no view model the value stays null and is
                    // passed to setTimerRemaining as null.
                    if ((dirtyFlagsLocal and 0x1cL) != 0L) {
                            if (viewModel != null) {
                                    // read viewModel.remainingTime
                                    flowviewModelRemainingTime = viewModel.remainingTime
                            }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flowviewModelRemainingTime)


                            if (flowviewModelRemainingTime != null) {
                                    // read viewModel.remainingTime.value
                                    viewModelRemainingTime = flowviewModelRemainingTime.value
                            }
                    }
        }
        // Click listeners change only on a full rebind. The callbacks read viewModel when fired.
        if ((dirtyFlagsLocal and 0x10L) != 0L) {

            this.closeButton.setOnClickListener(mCallback12)
            this.playButton.setOnClickListener(mCallback13)
        }
        if ((dirtyFlagsLocal and 0x19L) != 0L) {

            // The content description is set only when getBuildSdkInt() reports 4 or higher. The
            // icon is set either way.
            if (getBuildSdkInt() >= 4) {
                this.playButton.setContentDescription(pauseButtonDescription)
            }
            this.playButton.setImageDrawable(pauseButtonIcon)
        }
        if ((dirtyFlagsLocal and 0x1aL) != 0L) {

            // The controls are shown only while isActive is true.
            this.controls.setVisibleIfChanged(viewModelIsActiveGetValue)
        }
        if ((dirtyFlagsLocal and 0x1cL) != 0L) {

            this.timerText.setTimerRemaining(viewModelRemainingTime)
        }
    }
    // callback impls
    public override fun onItemClick(sourceId: Int): Unit {
        // sourceId 1 is closeButton's listener and stops the timer; 2 is playButton's
        // and toggles the pause. Any other id does nothing, as does a click with no
        // view model.
        when(sourceId) {
            1 -> {
                // localize variables for thread safety
                val viewModel: TimerViewModel? = this.viewModel

                if (viewModel != null) {

                    // stop runs in viewModelScope, so it is cancelled if the view model is cleared
                    // first.
                    viewModel.viewModelScope.launch { viewModel.stop() }
                }
            }
            2 -> {    // localize variables for thread safety
                val viewModel: TimerViewModel? = this.viewModel

                if (viewModel != null) {

                    // If togglePause changes isPaused, that emission returns through local field
                    // 0, sets 0x1 and swaps the icon and description on the next pass.
                    viewModel.viewModelScope.launch { viewModel.togglePause() }
                }
            }
            
        }
    }
    /**
     * Four slots are allocated with no extra id table. The constructor casts slots 0–3 to the
     * controls row, close button, timer text and play button.
     */
    public constructor(bindingComponent: DataBindingComponent?, root: View): this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null))

}
