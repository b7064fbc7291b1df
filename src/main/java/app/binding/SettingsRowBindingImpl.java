/*
 * Makes a settings row forward taps to a SettingsViewModel. The row view gets its click listener
 * on the first pass after invalidateAll. Each tap then looks up the view model current at that
 * moment and reports SettingItem.PREMIUM through onSettingClick, doing nothing while none is set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.settings.SettingItem;
import com.gardenor.food.settings.SettingsViewModel;

import app.ui.listeners2.IndexedClickListener;

/**
 * Binds one clickable settings row, which reports SettingItem.PREMIUM to the view model. Bit 0x2
 * means the listener is not yet attached. Bit 0x1 marks a new view model, which executeBindings does not read
 * because clicks look up viewModel when they happen.
 */
public final class SettingsRowBindingImpl extends ItemSettingsPremiumBinding implements IndexedClickListener.IndexedClickCallback {

    // views
    public final LinearLayout mboundView0;
    // listeners
    public final IndexedClickListener clickListener;
    // invalidate flag
    public long mDirtyFlags = -1L;

    public SettingsRowBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, null));
    }

    private SettingsRowBindingImpl(androidx.databinding.DataBindingComponent _bindingComponent, View _root, Object[] bindings) {
        super(_root, _bindingComponent);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        // The index 1 given here comes back in onItemClick, which ignores it.
        this.clickListener = new IndexedClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Ignores variableId and casts any value to SettingsViewModel. Because executeBindings
        // never reads it, the rebind requested here changes no view.
        this.viewModel = (SettingsViewModel) variable;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        // Flags are read and cleared under the lock; only bit 0x2 has an effect here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2L) != 0) {
            mboundView0.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int i) {
        SettingsViewModel model = this.viewModel;
        if (model != null) {
            model.onSettingClick(SettingItem.PREMIUM);
        }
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
            // Replaces all bits with 0x2, so the next pass attaches the click listener again.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false: this binding registers no flow or observable.
        return false;
    }
}
