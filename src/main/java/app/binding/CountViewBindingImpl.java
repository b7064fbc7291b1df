/*
 * Binds an IngredientsSummary item to a single CountView serving counter, in both directions.
 * executeBindings copies the limit, the label, the ingredient flag and the current servings count
 * into the view, and keeps a collector on the servings StateFlow. CountInverseListener writes
 * counts edited in the view back into that flow. Dirty bits 0x1 (servings emission), 0x2 (new
 * item) and 0x4 (first bind) decide which setters run on each pass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.design.CountView;

import app.recipe.items.IngredientsSummary;
import app.ui.listeners2.CountViewListener;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CountViewBindingImpl extends ItemRecipeServingBinding implements CountViewListener.CountViewCallback {

    // Views
    public final CountView mboundView0;
    // Listeners
    public final CountViewBindingImpl.CountInverseListener countValueListener = new CountInverseListener();
    public final CountViewListener countViewListener;
    // Invalidate flags
    public long mDirtyFlags = -1L;

    public CountViewBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        // The layout has one bound view, so mapBindings returns a one-slot array whose slot 0 is
        // the root CountView.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, null));
    }

    private CountViewBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_root, _bindingComponent);
        mboundView0 = (CountView) bindings[0];
        // Clearing the tag drops the layout marker mapBindings used. Tagging the root with
        // R.id.dataBinding lets the runtime find this binding from the view.
        mboundView0.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        countViewListener = new CountViewListener(this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Flags are read and cleared under the lock, so a change that arrives while views are
        // updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables
        IngredientsSummary vm = this.item;
        boolean vmHasIngredients = false;
        String vmServingLabel = null;
        long computation = (dirtyFlags & 7L);
        int vmLimit;
        int vmServingsFlowGetValue;
        if ((computation) != 0) {
            // The item's static fields are read only for a new item or the first bind. A bare
            // servings emission (0x1) skips them, and the label setters below are skipped too.
            if ((dirtyFlags & 6L) != 0 && (vm != null)) {
                vmLimit = vm.getLimit();
                vmServingLabel = vm.getServingLabel();
                vmHasIngredients = vm.getHasIngredients();
            } else {
                vmServingLabel = null;
                vmLimit = 0;
                vmHasIngredients = false;
            }
            MutableStateFlow<Integer> vmServingsFlow = (vm != null) ? vm.getServingsFlow() : null;
            // Registers local field 0 on the current flow and moves the collector when the item
            // changes; a null flow drops the registration. safeUnbox turns a null count into 0.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, vmServingsFlow);
            vmServingsFlowGetValue = ViewDataBinding.safeUnbox(vmServingsFlow != null ? vmServingsFlow.getValue() : null);
        } else {
            vmServingsFlowGetValue = 0;
            vmLimit = 0;
        }

        if ((dirtyFlags & 6L) != 0) {
            mboundView0.setCanChangeQuantity(vmHasIngredients);
            mboundView0.setMaxQuantity(vmLimit);
            mboundView0.setQuantityDescription(vmServingLabel);
        }

        if (computation != 0) {
            mboundView0.setCount(vmServingsFlowGetValue);
        }

        // Listeners are attached once, on the pass that invalidateAll starts.
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView0.setCountInverseBindingListener(countValueListener);
            mboundView0.setOnCountChanged(countViewListener);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onServingsFlowChanged((MutableStateFlow<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ignores variableId: any value is cast to IngredientsSummary and stored as item, then bit
        // 0x2 schedules a rebind.
        this.item = (IngredientsSummary) variable;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.requestRebind();
    }

    /**
     * Called from the flow collector. Only field id 0 marks 0x1, so the next pass re-reads the
     * count and nothing else.
     */
    private boolean onServingsFlowChanged(MutableStateFlow<Integer> vmServingsFlow, int fieldId) {
        // field id 0 means every property changed
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private class CountInverseListener implements androidx.databinding.InverseBindingListener {

        @Override
        public final void onChange() {
            // Two-way data assignment : vm.servingsFlow.setValue(countValueSet)
            int countValueSet = mboundView0.getCount();
            // Reads the item at change time; with no item or no flow, the edited count is dropped.
            IngredientsSummary vM = item;
            if (vM != null) {
                MutableStateFlow<Integer> vMServingsFlow = vM.getServingsFlow();
                if (vMServingsFlow != null) {
                    vMServingsFlow.setValue(countValueSet);
                }
            }
        }
    }
}
