/*
 * Shows or hides the today overlay's pager strip from two boolean state flows on the list view
 * model. setViewModel and flow changes set dirty bits and request a rebind; executeBindings reads
 * isEmpty, registers it as local field 1, and reads and registers the loading flow as local field
 * 0 only when the overlay is empty. The strip's visibility is then derived from both values.
 */
package app.binding;

import android.view.View;

import com.gardenor.core.carousel.EasyPagerStrip;
import com.gardenor.food.home.today.TodayListViewModel;
import app.ui.ext.ViewExtensionsKt;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class TodayOverlayBindingImpl extends TodayOverlayBinding {
    /**
     * Bits: 1 means loadingState changed (local field 0), 2 means isEmptyState changed (local
     * field 1), 4 means viewModel set, 8 means full rebind. 16 and 32 are derived inside executeBindings() only.
     */
    public long dirtyFlags;

    public TodayOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
        // The layout may have several root views; one view is mapped, the pager strip at index 0.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 1, null, null));
    }

    private TodayOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The first root serves as the binding root, with two observable local field slots.
        super(bindingComponent, roots[0], 2, (EasyPagerStrip) bindings[0]);
        this.dirtyFlags = -1;
        this.pagerStrip.setTag(null);
        // Tags every root with this binding rather than only the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 1 is isEmptyState, as registered in executeBindings(), even though its handler is named
        // onLoadingChanged.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onLoadingChanged(fieldId);
        }
        // Only a change reported with field id 0 marks bit 1; other ids are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    public boolean onLoadingChanged(int index) {
        if (index == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The variable id is ignored; any value is cast to the view model type.
        setViewModel((TodayListViewModel) value);
        return true;
    }

    @Override
    public void setViewModel(TodayListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean visible;
        boolean notLoading;
        boolean notEmpty;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TodayListViewModel todayListViewModel = this.viewModel;
        long j = dirtyFlags & 15;
        if (j != 0) {
            // Re-registering on each pass tracks the current view model's flow; a null view model
            // or flow value unboxes to false, so notEmpty becomes true.
            StateFlow<Boolean> isEmptyState = todayListViewModel != null ? todayListViewModel.isEmpty() : null;
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isEmptyState);
            notEmpty = !safeUnbox(isEmptyState != null ? isEmptyState.getValue() : null);
            if (j != 0) {
                if (notEmpty) {
                    // Bit 32 marks not empty and 16 marks empty; only 16 leads to reading the
                    // loading flow.
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
        } else {
            notEmpty = false;
        }
        if ((dirtyFlags & 16) != 0) {
            // For example, empty with loading false gives notLoading true and a visible strip;
            // when not empty, the loading flow is neither read nor registered again on this pass.
            MutableStateFlow<Boolean> loadingState = todayListViewModel != null ? todayListViewModel.getLoadingState() : null;
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, loadingState);
            notLoading = !safeUnbox(loadingState != null ? loadingState.getValue() : null);
        } else {
            notLoading = false;
        }
        // The strip stays visible unless both flows hold true.
        if ((dirtyFlags & 15) != 0) {
            visible = notEmpty ? true : notLoading;
        } else {
            visible = false;
        }
        // With none of bits 1 to 8 set, the strip is left untouched.
        if ((dirtyFlags & 15) != 0) {
            ViewExtensionsKt.setVisibleIfChanged(this.pagerStrip, visible);
        }
    }
}
