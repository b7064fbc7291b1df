/*
 * Binds the today screen's view model to its root layout and two included bindings.
 * executeBindings collects the isEmpty flow and, only while the list is empty, the loading flow;
 * the spacer and the progress indicator show when both are true. The view model is pushed into the
 * content and overlay bindings, which then bind from the same pass. Dirty bits: 0x1 loading, 0x4
 * empty, 0x10 new view model, 0x20 first bind, and 0x40 or 0x80 set mid-pass for non-empty or
 * empty.
 */
package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.gardenor.food.home.today.TodayListViewModel;

import app.ui.ext.ViewExtensionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class TodayBindingImpl extends TodayBinding {

    // Views
    public final CircularProgressIndicator mboundView2;
    // Include IDs to Index Map
    public static final ViewDataBinding.IncludedLayouts binding_1idxToLayoutId;
    // Invalidate flags
    public long mDirtyFlags = -1L;
    // Binding fields
    static {
        // Five slots: the root at slot 0 includes today_content into slot 3 and today_overlay into
        // slot 4, each bound with its own layout.
        binding_1idxToLayoutId = new ViewDataBinding.IncludedLayouts(5);
        binding_1idxToLayoutId.setIncludes(0, new String[]{"today_content", "today_overlay"}, new int[]{3, 4}, new int[]{R.layout.today_content, R.layout.today_overlay});
    }

    public TodayBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 5, binding_1idxToLayoutId, null));
    }

    private TodayBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        // Slot 1 is the spacer and slot 2 the progress indicator; the included bindings arrive
        // already built in slots 3 and 4.
        super(_bindingComponent, _root, (TodayContentBinding) bindings[3], (Space) bindings[1], (TodayOverlayBinding) bindings[4]);
        // Binds content
        setContainedBinding(this.todayContent);
        todaySpacer.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        mboundView2 = (CircularProgressIndicator) bindings[2];
        mboundView2.setTag(null);
        // Binds overlay
        setContainedBinding(this.todayOverlay);
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables
        TodayListViewModel todayListViewModel = this.viewModel;
        boolean showLoading = false;
        // 0x35 covers the first bind, a new view model, an empty emission and a loading emission;
        // any of them re-reads isEmpty.
        long computation = (dirtyFlags & 0x35L);
        boolean emptyValue;
        if (computation != 0) {
            StateFlow<Boolean> isEmpty = todayListViewModel != null ? todayListViewModel.isEmpty() : null;
            // Local field 2 follows the current isEmpty flow; a null view model or value yields
            // false through safeUnbox.
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, isEmpty);
            emptyValue = ViewDataBinding.safeUnbox(isEmpty != null ? isEmpty.getValue() : null);
            if (computation != 0) {
                if (emptyValue) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        } else {
            emptyValue = false;
        }
        // loading state is only read while the list is empty
        boolean loadingValue;
        if ((dirtyFlags & 0x80L) != 0) {
            MutableStateFlow<Boolean> isLoading = todayListViewModel != null ? todayListViewModel.getLoadingState() : null;
            androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, isLoading);
            loadingValue = ViewDataBinding.safeUnbox(isLoading != null ? isLoading.getValue() : null);
        } else {
            loadingValue = false;
        }
        long dirtyVisibility = dirtyFlags & 0x35L;
        // showLoading is empty AND loading: empty true with loading true shows both views, while
        // empty false hides them whatever the loading flow holds.
        if (dirtyVisibility != 0 && emptyValue) {
            showLoading = loadingValue;
        }

        // Only a new view model or the first bind pushes it into the includes; flow emissions do
        // not.
        if ((dirtyFlags & 0x30L) != 0) {
            todayContent.setViewModel(todayListViewModel);
            todayOverlay.setViewModel(todayListViewModel);
        }

        if (dirtyVisibility != 0) {
            ViewExtensionsKt.setVisibleIfChanged(todaySpacer, showLoading);
            ViewExtensionsKt.setVisibleIfChanged(mboundView2, showLoading);
        }
        // The includes bind after the view model has been pushed to them, so they use it in this
        // same pass.
        executeBindingsOn(todayContent);
        executeBindingsOn(todayOverlay);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLoadingStateChanged((MutableStateFlow<Boolean>) object, fieldId);
            case 1:
                return onContentChanged(fieldId);
            case 2:
                return onEmptyStateChanged(fieldId);
            case 3:
                return onOverlayChanged(fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ignores variableId and casts any value to TodayListViewModel. Bit 0x10 leads the next
        // pass to read the flows and push the view model into both includes.
        this.viewModel = (TodayListViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 0x10;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    /**
     * Field id 0 marks 0x8, a bit no mask in executeBindings tests; the include's own work runs
     * through executeBindingsOn on every pass.
     */
    public final boolean onOverlayChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x4, which lies inside 0x35, so the next pass re-reads isEmpty and recomputes
     * visibility.
     */
    public final boolean onEmptyStateChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending work in either include also counts, since their bindings run from this binding's
        // pass.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (todayContent.hasPendingBindings()) {
            return true;
        }
        if (todayOverlay.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x20 and invalidates both includes, so the next pass rebinds
            // everything.
            this.mDirtyFlags = 32;
        }
        this.todayContent.invalidateAll();
        this.todayOverlay.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed to the includes so their flow collectors follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        todayContent.setLifecycleOwner(lifecycleOwner);
        todayOverlay.setLifecycleOwner(lifecycleOwner);
    }

    public final boolean onContentChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks 0x1, inside 0x35, so the next pass recomputes visibility.
     */
    private boolean onLoadingStateChanged(MutableStateFlow<Boolean> isLoading, int fieldId) {
        // field id 0 means every property changed
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
}
