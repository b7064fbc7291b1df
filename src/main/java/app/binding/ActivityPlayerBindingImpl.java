/*
 * Binds the player layout's progress indicator to the view model's loading StateFlow. setViewModel
 * and invalidateAll set dirty bits, and each flow emission sets bit 1 through onFieldChange.
 * executeBindings then clears the bits, registers the current flow in observer slot 0 and shows
 * the indicator while loading is true. dirtyFlags is shared between these methods and is read and
 * written under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gardenor.core.player.view.PlayerContainerView;
import com.gardenor.food.player.PlayerViewModel;

import app.ui.ext.ViewExtensionsKt;
import kotlinx.coroutines.flow.StateFlow;

public final class ActivityPlayerBindingImpl extends ActivityPlayerBinding {

    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 is a loading-flow emission, bit 2 a new view model and bit 4 a full invalidation. The
     * constructor's invalidateAll replaces the initial all-ones value with 4.
     */
    public long dirtyFlags = -1L;

    public final CircularProgressIndicator progressIndicator;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only the player view is located by ID, into slot 2; mapBindings fills slots 0 and 1
        // without this table.
        sparseIntArray.put(R.id.dedicated_player_view, 2);
    }

    public ActivityPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, sViewsWithIds));
    }

    private ActivityPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (PlayerContainerView) bindings[2], (ConstraintLayout) bindings[0]);
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) bindings[1];
        this.progressIndicator = circularProgressIndicator;
        circularProgressIndicator.setTag(null);
        this.container.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        Boolean loading;
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PlayerViewModel playerViewModel = this.viewModel;
        boolean visible = false;
        // Any of the three bits recomputes visibility. For example, after setViewModel the flags
        // are 2 and 2 & 7 is nonzero, and a null view model, null flow or false value gives false
        // through safeUnbox, which hides the indicator.
        if ((dirty & 7) != 0) {
            StateFlow<Boolean> stateFlow = playerViewModel != null ? playerViewModel.getLoading() : null;
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
            if (stateFlow != null) {
                loading = stateFlow.getValue();
            } else {
                loading = null;
            }
            visible = ViewDataBinding.safeUnbox(loading);
        }
        if ((dirty & 7) != 0) {
            ViewExtensionsKt.setVisibleIfChanged(this.progressIndicator, visible);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 with field id 0 sets bit 1 and returns true, which asks the framework to
        // rebind. Any other id returns false and leaves the flags alone.
        if (localFieldId != 0) {
            return false;
        }
        StateFlow stateFlow = (StateFlow) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        setViewModel((PlayerViewModel) variable);
        return true;
    }

    @Override
    public void setViewModel(PlayerViewModel playerViewModel) {
        this.viewModel = playerViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
