/*
 * Binds the timer configuration screen to its view model. Hours, minutes and seconds flows fill
 * three amount views, a non-zero-time flow enables the save button, and the cancel and save
 * buttons call back into the model. onFieldChange sets a bit in dirtyFlags for each flow, and
 * setViewModel and invalidateAll set their own bits and request a rebind. executeBindings then
 * consumes the bits and updates only the affected views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.timer.config.TimerAmountView;
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel;

import app.ui.listeners2.IndexedClickListener;
import app.ui.ext.ViewExtensionsKt;
import app.adapters.FlowsKt;
import kotlinx.coroutines.flow.StateFlow;

public final class TimerConfigurationBindingImpl extends TimerConfigurationBinding2 implements IndexedClickListener.IndexedClickCallback {

    /**
     * Slots 6 to 8 are views found by plain id; slots 0 to 5 are the tagged root, the amount views
     * and the buttons.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bits: 0x1 hasNonZeroTime, 0x2 hours, 0x4 seconds, 0x8 minutes, 0x10 view model set, 0x20
     * full rebind. The field starts with all bits set until the constructor's invalidateAll sets
     * it to 0x20.
     */
    public long dirtyFlags = -1L;

    /**
     * Both listeners forward to onItemClick with a fixed index: 1 for the cancel button they are
     * attached to, 2 for save.
     */
    @NonNull
    public final IndexedClickListener secondClickCallback;

    @NonNull
    public final IndexedClickListener firstClickCallback;

    static {
        viewIds.put(R.id.amount_flow, 6);
        viewIds.put(R.id.separator, 7);
        viewIds.put(R.id.grid, 8);
    }


    public TimerConfigurationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private TimerConfigurationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot mapping: 0 root, 1 to 3 the hours, minutes and seconds views, 4 cancel, 5 save, 7
        // separator, 8 grid.
        super(bindingComponent, root, (Button) bindings[4], (Button) bindings[5], (RecyclerView) bindings[8],
                (TimerAmountView) bindings[1], (TimerAmountView) bindings[2], (TimerAmountView) bindings[3],
                (View) bindings[7], (ConstraintLayout) bindings[0]);
        Flow amountFlow = (Flow) bindings[6];

        this.cancelButton.setTag(null);
        this.saveButton.setTag(null);
        this.hoursAmount.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.minutesAmount.setTag(null);
        this.secondsAmount.setTag(null);
        
        // Tagging the root lets the data-binding lookup return this binding from the view.
        root.setTag(R.id.dataBinding, this);

        this.secondClickCallback = new IndexedClickListener(this, 2);
        this.firstClickCallback = new IndexedClickListener(this, 1);
        
        invalidateAll();
    }


    /**
     * Index 1 comes from cancel and emits on the model's events through emitUnitInViewModel; index
     * 2 comes from save and calls submit. Any other index, or a null model, does nothing.
     */
    @Override
    public final void onItemClick(int index) {
        boolean viewModelNotNull = false;
        TimerConfigurationViewModel viewModel = this.mViewModel;
        switch(index) {
            case 1:
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    FlowsKt.emitUnitInViewModel(viewModel.getEvents(), viewModel);
                }
                break;
            case 2:
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {

                    viewModel.submit();
                }
                break;
        }
    }

    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock lets bits set during the view updates
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TimerConfigurationViewModel viewModel = this.mViewModel;
        int hoursAmountTime;
        int secondsAmountTime;
        int minutesAmountTime;
        boolean androidxDatabindingViewDataBindingSafeUnboxFlowHasTimeToSubmitFlowValue;

        // 0x3f covers every bit in use. When none is set, all values keep their zero or false
        // defaults and nothing is re-registered.
        if ((dirtyFlags & 0x3fL) != 0L) {

            // Each mask is its flow bit plus 0x10 and 0x20, for example 0x31 for hasNonZeroTime. A
            // new model or a full rebind re-reads all four flows, while a single hours change
            // (0x2) runs only the 0x32 block.
            if ((dirtyFlags & 0x31L) != 0L) {
                StateFlow<Boolean> flowHasTimeToSubmit;
                if (viewModel != null) {
                    flowHasTimeToSubmit = viewModel.getHasNonZeroTime();
                } else {
                    flowHasTimeToSubmit = null;
                }
                // Re-registering under id 0 moves observation to the current view model's flow. onFieldChange
                // receives its changes under the same id.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, flowHasTimeToSubmit);
                // A null model or value unboxes to false, which keeps the save button disabled.
                androidxDatabindingViewDataBindingSafeUnboxFlowHasTimeToSubmitFlowValue = ViewDataBinding.safeUnbox(
                        flowHasTimeToSubmit != null ? flowHasTimeToSubmit.getValue() : null);
            } else {
                androidxDatabindingViewDataBindingSafeUnboxFlowHasTimeToSubmitFlowValue = false;
            }
            if ((dirtyFlags & 0x32L) != 0L) {
                StateFlow<Integer> flowHours;
                if (viewModel != null) {
                    flowHours = viewModel.getHours();
                } else {
                    flowHours = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, flowHours);
                // A null hours flow or value unboxes to 0, so with no model the hours view shows
                // zero.
                hoursAmountTime = ViewDataBinding.safeUnbox(flowHours != null ? flowHours.getValue() : null);
            } else {
                hoursAmountTime = 0;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                StateFlow<Integer> flowSeconds;
                if (viewModel != null) {
                    flowSeconds = viewModel.getSeconds();
                } else {
                    flowSeconds = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, flowSeconds);
                secondsAmountTime = ViewDataBinding.safeUnbox(flowSeconds != null ? flowSeconds.getValue() : null);
            } else {
                secondsAmountTime = 0;
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                StateFlow<Integer> flowMinutes;
                if (viewModel != null) {
                    flowMinutes = viewModel.getMinutes();
                } else {
                    flowMinutes = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, flowMinutes);
                minutesAmountTime = ViewDataBinding.safeUnbox(flowMinutes != null ? flowMinutes.getValue() : null);
            } else {
                minutesAmountTime = 0;
            }
        } else {
            minutesAmountTime = 0;
            hoursAmountTime = 0;
            secondsAmountTime = 0;
            androidxDatabindingViewDataBindingSafeUnboxFlowHasTimeToSubmitFlowValue = false;
        }
        
        // The click listeners are fixed after construction, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 0x20L) != 0L) {
            this.cancelButton.setOnClickListener(firstClickCallback);
            this.saveButton.setOnClickListener(secondClickCallback);
        }
        // Each setter reuses the mask of the block that computed its value, so the zero or false
        // defaults of skipped blocks never reach a view.
        if ((dirtyFlags & 0x31L) != 0L) {
            ViewExtensionsKt.setEnabledIfChanged(this.saveButton, androidxDatabindingViewDataBindingSafeUnboxFlowHasTimeToSubmitFlowValue);
        }
        if ((dirtyFlags & 0x32L) != 0L) {
            this.hoursAmount.setTime(hoursAmountTime);
        }
        // Minutes use bit 0x8 and seconds use 0x4, matching markMinutesDirty and markSecondsDirty.
        if ((dirtyFlags & 0x38L) != 0L) {
            this.minutesAmount.setTime(minutesAmountTime);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            this.secondsAmount.setTime(secondsAmountTime);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used in executeBindings: 0 hasNonZeroTime, 1 hours, 2 seconds,
        // 3 minutes. Only fieldId 0, the flow's value, marks a bit, and returning true asks the
        // base class for a rebind.
        switch (localFieldId) {
            case 0 : {
                StateFlow flow = (StateFlow) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1 : {
                StateFlow flow = (StateFlow) object;
                return markHoursDirty(fieldId);
            }
            case 2 : {
                StateFlow flow = (StateFlow) object;
                return markSecondsDirty(fieldId);
            }
            case 3 : {
                StateFlow flow = (StateFlow) object;
                return markMinutesDirty(fieldId);
            }
        }
        // An unregistered slot reports no change.
        return false;
    }

    /**
     * Bit 0x2 reruns the hours block and setTime on the hours view.
     */
    public final boolean markHoursDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 reruns the minutes block.
     */
    public final boolean markMinutesDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 reruns the seconds block.
     */
    public final boolean markSecondsDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough, because 0x20 alone enables every block in
            // executeBindings, including listener attachment.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The variable is passed to setViewModel regardless of variableId.
        setViewModel((TimerConfigurationViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(@Nullable TimerConfigurationViewModel viewModel) {
        // Bit 0x10 makes the next executeBindings fetch and re-register all four flows from the
        // new model, or drop them if it is null.
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
