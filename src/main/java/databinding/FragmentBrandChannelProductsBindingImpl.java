/*
 * Drives four views from the loadingState and isEmpty flows of the bound ProductListViewModel: a
 * product list, a progress indicator, a spacer and an empty-state text. Binding a model, or a
 * value change on either flow, marks bits in mDirtyFlags and requests a rebind. executeBindings
 * then swaps the bits for zero under the lock, follows the flows the current model exposes and
 * sets all four visibilities at once.
 */
package databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gardenor.food.daldaLor.products.ProductListViewModel;

import app.binding.FragmentDaldaLorProductsBinding;
import app.ui.ext.ViewExtensionsKt;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binds the brand channel's product list's state: the list shows once it holds items, the progress indicator and
 * its space while the first page loads, and the empty text when loading ended with no item. Dirty
 * bits: 0x1 loadingState, 0x2 isEmpty, 0x4 a new view model, 0x8 a full rebind.
 */
public final class FragmentBrandChannelProductsBindingImpl extends FragmentDaldaLorProductsBinding {

    private final ConstraintLayout mboundView0;
    /**
     * -1 sets every bit, so the binding counts as pending from construction on.
     */
    private long mDirtyFlags = -1L;

    public FragmentBrandChannelProductsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots: index 0 is the root, and 1 to 4 are the views the
        // constructor hands to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentBrandChannelProductsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1], (CircularProgressIndicator) bindings[2],
                (Space) bindings[3], (TextView) bindings[4]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.list.setTag(null);
        this.progressIndicator.setTag(null);
        this.progressSpace.setTag(null);
        this.emptyText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Schedules the first full bind, so the views get their state without any outside trigger.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the bits rather than adding to them. Nothing is lost, since any set
            // bit already recomputes everything.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // If the model is null, both flows count as absent and false, so the list shows and the
        // other three views stay hidden.
        this.viewModel = (ProductListViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // field id 0 means every property changed
        if (fieldId != 0) {
            return false;
        }
        // These local ids are the ones under which executeBindings registers loadingState (0) and
        // isEmpty (1). Any other id triggers nothing.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are read and reset together under the lock, so an update landing mid-pass
            // leaves its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0xfL) == 0) {
            return;
        }
        ProductListViewModel viewModel = this.viewModel;
        StateFlow<Boolean> viewModelLoadingState = viewModel != null ? viewModel.getLoadingState() : null;
        // Registering on every pass, with the current flow or null, keeps observation on the flows
        // of whichever model is bound now.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelLoadingState);
        boolean loading = ViewDataBinding.safeUnbox(viewModelLoadingState != null ? viewModelLoadingState.getValue() : null);
        StateFlow<Boolean> viewModelIsEmpty = viewModel != null ? viewModel.isEmpty() : null;
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelIsEmpty);
        boolean empty = ViewDataBinding.safeUnbox(viewModelIsEmpty != null ? viewModelIsEmpty.getValue() : null);

        // Example: isEmpty true with loadingState false hides the list, indicator and spacer and
        // shows the empty text.
        ViewExtensionsKt.setVisibleIfChanged(this.list, !empty);
        ViewExtensionsKt.setVisibleIfChanged(this.progressIndicator, empty && loading);
        ViewExtensionsKt.setVisibleIfChanged(this.progressSpace, empty && loading);
        ViewExtensionsKt.setVisibleIfChanged(this.emptyText, empty && !loading);
    }
}
