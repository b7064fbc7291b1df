/*
 * Binds the timer configuration form to TimerConfigurationViewModel. Three TimerAmountViews show
 * hours, minutes and seconds from the view model's state flows, the save button's enabled state
 * follows hasNonZeroTime, and cancel and save clicks go back to the view model. Flow emissions
 * reach onFieldChange, which sets dirty bits. executeBindings then re-reads and re-registers only
 * the flows whose own bit, or the view model or full-rebind bit, is set, and updates the matching
 * views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FlowsKt;
import app.ui.ext.ViewExtensionsKt;
import app.ui.listeners2.IndexedClickListener;

import com.enki.Enki750g.R;
import com.gardenor.food.recipe.timer.config.TimerAmountView;
import com.gardenor.food.recipe.timer.config.TimerConfigurationViewModel;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Dirty bits: 1 = hasNonZeroTime, 2 = hours, 4 = seconds, 8 = minutes, 16 = view model set, 32 =
 * full rebind. Field ids 0 to 3 in onFieldChange and in the registrations map to bits 1, 2, 4 and 8.
 */
public final class TimerConfigurationBinding extends TimerConfigurationBinding2 implements IndexedClickListener.IndexedClickCallback {
    /**
     * Nine bound views: indexes 0 to 5 come from the layout's binding tags, while amount_flow,
     * separator and grid are found by id at 6, 7 and 8.
     */
    public static final SparseIntArray sViewsWithIds;
    public final IndexedClickListener mboundView1;
    public final IndexedClickListener mboundView2;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.amount_flow, 6);
        sViewsWithIds.put(R.id.separator, 7);
        sViewsWithIds.put(R.id.grid, 8);
    }

    public TimerConfigurationBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, sViewsWithIds));
    }

    private TimerConfigurationBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (Button) bindings[4], (Button) bindings[5], (RecyclerView) bindings[8], (TimerAmountView) bindings[1], (TimerAmountView) bindings[2], (TimerAmountView) bindings[3], (View) bindings[7], (ConstraintLayout) bindings[0]);
        Flow flow = (Flow) bindings[6];
        // -1 is replaced by invalidateAll at the end of the constructor, so the first rebind is a
        // full one.
        this.mDirtyFlags = -1;
        this.cancelButton.setTag((Object) null);
        this.saveButton.setTag((Object) null);
        this.hoursAmount.setTag((Object) null);
        this.minutesAmount.setTag((Object) null);
        this.secondsAmount.setTag((Object) null);
        this.root.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Id 2 routes save clicks and id 1 routes cancel clicks into onItemClick.
        this.mboundView1 = new IndexedClickListener(this, 2);
        this.mboundView2 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        boolean z;
        StateFlow stateFlow;
        // Each field reacts only to property id 0, a whole-value change; any other property id
        // returns false and marks nothing.
        if (i != 0) {
            if (i == 1) {
                StateFlow stateFlow2 = (StateFlow) obj;
                return hoursChanged(i2);
            } else if (i == 2) {
                StateFlow stateFlow3 = (StateFlow) obj;
                return secondsChanged(i2);
            } else if (i != 3) {
                return false;
            } else {
                StateFlow stateFlow4 = (StateFlow) obj;
                return minutesChanged(i2);
            }
        } else {
            stateFlow = (StateFlow) obj;
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 1;
                z = true;
            }
            return z;
        }
    }

    public final boolean hoursChanged(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean secondsChanged(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    public final boolean minutesChanged(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        int i;
        int i2;
        int i3;
        boolean z;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TimerConfigurationViewModel timerConfigurationViewModel = this.mViewModel;
        // 63 covers all six bits. When nothing is dirty, every flow read is skipped and the values
        // stay at their defaults of false and 0.
        if ((63 & j) != 0) {
            // Each group's mask is its own bit plus 16 and 32, for example 49 = 1 + 16 + 32. So a
            // new view model or a full rebind refreshes every flow, while an emission refreshes
            // only its own.
            if ((j & 49) != 0) {
                StateFlow<Boolean> hasTimeFlow = timerConfigurationViewModel != null ? timerConfigurationViewModel.getHasNonZeroTime() : null;
                // Registers the flow under local field id 0 so its emissions come back to
                // onFieldChange. With a null view model the flow is null, nothing is observed at
                // that id, and the value unboxes to false.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, hasTimeFlow);
                z = ViewDataBinding.safeUnbox(hasTimeFlow != null ? hasTimeFlow.getValue() : null);
            } else {
                z = false;
            }
            if ((j & 50) != 0) {
                StateFlow<Integer> hoursFlow = timerConfigurationViewModel != null ? timerConfigurationViewModel.getHours() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, hoursFlow);
                // Example: with only bit 2 set, j = 2 matches 50 but not 49, 52 or 56, so only
                // hours is re-read here and only hoursAmount is updated below.
                i2 = ViewDataBinding.safeUnbox(hoursFlow != null ? hoursFlow.getValue() : null);
            } else {
                i2 = 0;
            }
            if ((j & 52) != 0) {
                StateFlow<Integer> secondsFlow = timerConfigurationViewModel != null ? timerConfigurationViewModel.getSeconds() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, secondsFlow);
                i3 = ViewDataBinding.safeUnbox(secondsFlow != null ? secondsFlow.getValue() : null);
            } else {
                i3 = 0;
            }
            if ((j & 56) != 0) {
                StateFlow<Integer> minutesFlow = timerConfigurationViewModel != null ? timerConfigurationViewModel.getMinutes() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, minutesFlow);
                i = ViewDataBinding.safeUnbox(minutesFlow != null ? minutesFlow.getValue() : null);
            } else {
                i = 0;
            }
        } else {
            i3 = 0;
            i2 = 0;
            i = 0;
            z = false;
        }
        // Click listeners are attached only on a full rebind, which invalidateAll in the
        // constructor triggers.
        if ((j & 32) != 0) {
            this.cancelButton.setOnClickListener(this.mboundView2);
            this.saveButton.setOnClickListener(this.mboundView1);
        }
        if ((j & 49) != 0) {
            ViewExtensionsKt.setEnabledIfChanged(this.saveButton, z);
        }
        if ((j & 50) != 0) {
            this.hoursAmount.setTime(i2);
        }
        if ((j & 56) != 0) {
            this.minutesAmount.setTime(i);
        }
        if ((j & 52) != 0) {
            this.secondsAmount.setTime(i3);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 32 alone; executeBindings then matches every group
            // mask, since each one includes 32.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        // Any variable id is taken as the view model; an object of another type throws
        // ClassCastException.
        setViewModel((TimerConfigurationViewModel) obj);
        return true;
    }

    @Override
    public final void setViewModel(TimerConfigurationViewModel timerConfigurationViewModel) {
        this.mViewModel = timerConfigurationViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void onItemClick(int i) {
        TimerConfigurationViewModel timerConfigurationViewModel;
        // Id 1 is cancel, which emits Unit on the view model's events; id 2 is save, which calls
        // submit. With a null view model, either click does nothing.
        if (i == 1) {
            TimerConfigurationViewModel timerConfigurationViewModel2 = this.mViewModel;
            boolean z = timerConfigurationViewModel2 != null;
            if (z) {
                FlowsKt.emitUnitInViewModel(timerConfigurationViewModel2.getEvents(), timerConfigurationViewModel2);
            }
        } else if (i == 2 && (timerConfigurationViewModel = this.mViewModel) != null) {
            timerConfigurationViewModel.submit();
        }
    }
}
