/*
 * Binds the premium unsubscribe row in settings. The whole row and its text view each get their
 * own IndexedClickListener, with indexes 1 and 2, and a click on either reaches onItemClick. Both
 * cases pass SettingItem.PREMIUM_UNSUBSCRIBE to the bound SettingsViewModel, so the two views act
 * the same. Bit 1 of mDirtyFlags marks a new view model and bit 2 a full invalidation. Only bit 2
 * causes view work, because the view model is read when a click happens.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.listeners2.IndexedClickListener;
import com.enki.Enki750g.R;
import com.gardenor.food.settings.SettingItem;
import com.gardenor.food.settings.SettingsViewModel;

public final class SettingsPremiumBinding extends ItemSettingsPremiumUnsubscribeBinding implements IndexedClickListener.IndexedClickCallback {
    public long mDirtyFlags = -1;
    public final IndexedClickListener mCallback2;
    public final IndexedClickListener mCallback3;
    public final LinearLayout mboundView0;
    public final TextView mboundView1;

    public SettingsPremiumBinding(DataBindingComponent bindingComponent, View root) {
        super(root, bindingComponent);
        // Slot 0 is the LinearLayout row and slot 1 the TextView.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Indexes 1 and 2 come back as the position argument of onItemClick and choose its case.
        this.mCallback2 = new IndexedClickListener(this, 1);
        this.mCallback3 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onItemClick(int position) {
        SettingsViewModel settingsViewModel;
        SettingsViewModel settingsViewModel2;
        // Any other position is ignored, and a null view model drops the click in either case.
        switch (position) {
            case 1:
                settingsViewModel2 = this.viewModel;
                boolean viewModelNotNull = settingsViewModel2 != null;
                if (viewModelNotNull) {
                    settingsViewModel2.onSettingClick(SettingItem.PREMIUM_UNSUBSCRIBE);
                    return;
                }
                return;
            case 2:
                settingsViewModel = this.viewModel;
                boolean viewModelNotNull2 = settingsViewModel != null;
                if (viewModelNotNull2) {
                    settingsViewModel.onSettingClick(SettingItem.PREMIUM_UNSUBSCRIBE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // variableId is not checked: any variable is cast to SettingsViewModel, and a value of
        // another type throws ClassCastException.
        viewModel = (SettingsViewModel) variable;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Both callbacks are fixed objects, so they are attached on a full invalidation only.
        // Setting a new view model needs no view update.
        if ((dirtyFlags & 2) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback2);
            this.mboundView1.setOnClickListener(this.mCallback3);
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
