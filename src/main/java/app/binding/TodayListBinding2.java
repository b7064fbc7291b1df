package app.binding;

import android.view.View;
import android.widget.Space;

import androidx.databinding.ViewDataBinding;

import com.gardenor.food.home.today.TodayListViewModel;

public final class TodayListBinding2 extends TodayOverlayBinding {

    public long mDirtyFlags;

    public TodayListBinding2(final androidx.databinding.DataBindingComponent fragmentComponent, final View[] array) {
        this(fragmentComponent, array, ViewDataBinding.mapBindings(fragmentComponent, array, 1, null, null));
    }

    // The views are looked up before the superclass constructor runs
    private TodayListBinding2(final androidx.databinding.DataBindingComponent fragmentComponent, final View[] array, final Object[] bindings) {
        super(fragmentComponent, array[0], 0, null);
        this.mDirtyFlags = -1L;
        ((Space) bindings[0]).setTag(null);
        this.setRootTag(array);
        this.invalidateAll();
    }

    /**
     * No flows are observed, so no change ever marks this binding dirty.
     */
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object o, final int fieldId) {
        return false;
    }

    /**
     * executeBindings reads no view model, so storing it needs no dirty bit or rebinding. Always returns true.
     */
    @Override
    public final boolean setVariable(int variableId, Object t) {
        this.viewModel = (TodayListViewModel) t;
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Leaves 0x2 as the only pending bit; executeBindings just clears it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final void setViewModel(final TodayListViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
