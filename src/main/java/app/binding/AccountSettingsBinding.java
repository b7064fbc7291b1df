/*
 * Binds an account settings screen to an AccountSettingsViewModel. It watches three of the model's
 * StateFlows and turns their values into a switch's checked state, a text, a button label and
 * visibility and enabled flags, and it sends clicks back to the model as events. Each change sets
 * a bit in mDirtyFlags, and executeBindings reads and clears those bits, recomputing only the
 * values whose bits are set. The included header binding is invalidated, bound and given the
 * lifecycle owner along with this one. Bit 32 (full rebind) and bit 16 (new model) appear in every
 * mask, so either one recomputes everything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.gardenor.food.design.UnderlinedTextView;
import com.gardenor.food.settings.SettingsHeader;
import com.gardenor.food.settings.account.AccountSettingsViewModel;

import app.adapters.FlowsKt;
import app.ui.ext.ViewExtensionsKt;
import app.ui.listeners2.AccountSwitchListener;
import app.ui.listeners2.IndexedClickListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class AccountSettingsBinding extends SettingsAccountBinding implements IndexedClickListener.IndexedClickCallback, AccountSwitchListener.AccountSettingsHost {
    /**
     * Describes the one include: the header layout under the root (slot 0) is bound by its own
     * binding, which is stored in slot 6.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to the slots that mapBindings fills for them; slots 8 and 12 are later passed
     * to the superclass constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created with id 2, the id that onItemClick treats as the logout click; the newsletter
     * listener below uses id 3.
     */
    public final IndexedClickListener logoutClickListener;
    public final IndexedClickListener newsletterClickListener;
    public final AccountSwitchListener notificationsCheckedListener;
    /**
     * Pending-change bits: 1 isPremium flow, 2 userName flow, 4 header field, 8 premiumState flow,
     * 16 new view model, 32 full rebind. The setters and executeBindings change them while holding
     * this object's lock.
     */
    public long mDirtyFlags;
    public final CircularProgressIndicator progressIndicator;
    public final UnderlinedTextView underlinedText;

    static {
        // Room for 14 views: the root, the bound views and the id-only views mapped below.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"item_settings_header"}, new int[]{6}, new int[]{R.layout.item_settings_header});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.app_bar, 7);
        sparseIntArray.put(R.id.toolbar, 8);
        sparseIntArray.put(R.id.image_newsletter, 9);
        sparseIntArray.put(R.id.text_newsletter, 10);
        sparseIntArray.put(R.id.newsletter, 11);
        sparseIntArray.put(R.id.separator, 12);
        sparseIntArray.put(R.id.username_title, 13);
    }

    public AccountSettingsBinding(androidx.databinding.DataBindingComponent component, View view) {
        // mapBindings walks the inflated view tree once and returns the views by slot, and the
        // private constructor then casts them.
        this(component, view, ViewDataBinding.mapBindings(component, view, 14, sIncludes, sViewsWithIds));
    }

    private AccountSettingsBinding(androidx.databinding.DataBindingComponent component, View view, Object[] objArr) {
        // Slot 3 is the button, 6 the included header binding, 0 the root, 12 the separator, 1 the
        // switch, 8 the toolbar and 2 the text view.
        super(component, view, (Button) objArr[3], (ItemSettingsHeaderBinding) objArr[6], (ConstraintLayout) objArr[0], (View) objArr[12], (SwitchMaterial) objArr[1], (MaterialToolbar) objArr[8], (TextView) objArr[2]);
        // Every bit is set until invalidateAll, at the end of the constructor, replaces them with the
        // full-rebind bit 32.
        this.mDirtyFlags = -1L;
        // Clears the layout-assigned tags that the bound views were found by.
        this.saveButton.setTag(null);
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) objArr[4];
        this.progressIndicator = circularProgressIndicator;
        circularProgressIndicator.setTag(null);
        UnderlinedTextView underlinedTextView = (UnderlinedTextView) objArr[5];
        this.underlinedText = underlinedTextView;
        underlinedTextView.setTag(null);
        // Registers this binding as the containing binding of the included header
        setContainedBinding(this.profileSection);
        this.rootLayout.setTag(null);
        this.notificationSwitch.setTag(null);
        this.versionText.setTag(null);
        // Lets ViewDataBinding find this binding again from its root view.
        view.setTag(R.id.dataBinding, this);
        this.logoutClickListener = new IndexedClickListener(this, 2);
        this.newsletterClickListener = new IndexedClickListener(this, 3);
        this.notificationsCheckedListener = new AccountSwitchListener(this);
        // Sets bit 32 and schedules the first executeBindings, so the listeners are attached and
        // every value is bound once.
        invalidateAll();
    }

    /**
     * Bit 8 belongs to registration slot 3, the premiumState flow. Only fieldId 0, the flow's own
     * value, counts as a change; any other id returns false and triggers no rebind.
     */
    public final boolean onChangeModelSwitch(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 2 belongs to registration slot 1, the userName flow.
     */
    public final boolean onChangeModelUsername(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 4 belongs to registration slot 2.
     */
    public final boolean onChangeSettingsHeader(int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override // app.ui.listeners2.IndexedClickListener.IndexedClickCallback
    public final void onItemClick(int sourceId) {
        AccountSettingsViewModel accountSettingsViewModel;
        if (sourceId == 2) {
            accountSettingsViewModel = this.viewModel;
            if (accountSettingsViewModel != null) {
                boolean booleanValue = accountSettingsViewModel.getPremiumState().getValue().booleanValue();
                if (!booleanValue) {
                    FlowsKt.emitUnitInViewModel(accountSettingsViewModel.getLogoutEvent(), accountSettingsViewModel);
                    return;
                }
                return;
            }
            return;
        }
        if (sourceId == 3) {
            accountSettingsViewModel = this.viewModel;
            if (accountSettingsViewModel != null) {
                boolean booleanValue = accountSettingsViewModel.getPremiumState().getValue().booleanValue();
                if (!booleanValue) {
                    FlowsKt.emitUnitInViewModel(accountSettingsViewModel.getNewsletterEvent(), accountSettingsViewModel);
                }
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared in one locked step, so a change that arrives during
        // binding sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        AccountSettingsViewModel accountSettingsViewModel = this.viewModel;
        boolean premiumState = false;
        boolean checked;
        String userName;
        SettingsHeader settingsHeader;
        String buttonText;
        boolean notPremium;
        // 59 is 32+16+8+2+1, the bits behind every value computed here; with none of them set, all
        // values keep their defaults. Example: a premiumState emission sets only bit 8, so masks
        // 49, 50 and 48 leave their values untouched and only the mask-56 values are read.
        if ((59 & dirtyFlags) != 0) {
            if ((dirtyFlags & 49) != 0) {
                StateFlow<Boolean> stateFlowIsPremium = accountSettingsViewModel != null ? accountSettingsViewModel.isPremium() : null;
                // Re-registers slot 0 on the current model's isPremium flow, so a new model's flow
                // replaces the observation of the old one.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlowIsPremium);
                // safeUnbox turns a null value into false.
                checked = ViewDataBinding.safeUnbox(stateFlowIsPremium != null ? stateFlowIsPremium.getValue() : null);
            } else {
                checked = false;
            }
            if ((dirtyFlags & 50) != 0) {
                StateFlow<String> stateFlowGetUserName = accountSettingsViewModel != null ? accountSettingsViewModel.getUserName() : null;
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, stateFlowGetUserName);
                if (stateFlowGetUserName != null) {
                    userName = stateFlowGetUserName.getValue();
                } else {
                    userName = null;
                }
            } else {
                userName = null;
            }
            // The header settings come from getCommunicationPreferences, and only on a new model
            // or a full rebind (mask 48).
            settingsHeader = (dirtyFlags & 48) != 0 && accountSettingsViewModel != null ? accountSettingsViewModel.getCommunicationPreferences() : null;
            long premiumDirty = dirtyFlags & 56;
            if (premiumDirty != 0) {
                // Slot 3 observes getPremiumState. When it is true, the progress indicator is
                // shown and the button text is cleared. When it is false, the underlined text is
                // shown, the switch is enabled and the button gets the logout string.
                MutableStateFlow<Boolean> stateFlowGetPremiumState = accountSettingsViewModel != null ? accountSettingsViewModel.getPremiumState() : null;
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, stateFlowGetPremiumState);
                premiumState = ViewDataBinding.safeUnbox(stateFlowGetPremiumState != null ? stateFlowGetPremiumState.getValue() : null);
                if (premiumDirty != 0) {
                    if (premiumState) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                if (premiumState) {
                    buttonText = null;
                } else {
                    buttonText = this.saveButton.getResources().getString(R.string.menu_plus_logout);
                }
                notPremium = ViewDataBinding.safeUnbox(Boolean.valueOf(!premiumState));
            } else {
                buttonText = null;
                notPremium = false;
            }
        } else {
            userName = null;
            settingsHeader = null;
            checked = false;
            buttonText = null;
            notPremium = false;
        }
        // Listeners are attached only on a full rebind (bit 32); they are final fields, so one
        // attachment lasts for the life of the binding.
        if ((dirtyFlags & 32) != 0) {
            this.saveButton.setOnClickListener(this.logoutClickListener);
            this.underlinedText.setOnClickListener(this.newsletterClickListener);
            // With a null inverse listener, the switch's checked changes go only to
            // notificationsCheckedListener and are not written back into any bound value.
            CompoundButtonBindingAdapter.setListeners(this.notificationSwitch, this.notificationsCheckedListener, null);
        }
        if ((56 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.saveButton, buttonText);
            ViewExtensionsKt.setVisibleIfChanged(this.progressIndicator, premiumState);
            ViewExtensionsKt.setVisibleIfChanged(this.underlinedText, notPremium);
            ViewExtensionsKt.setEnabledIfChanged(this.notificationSwitch, notPremium);
        }
        if ((dirtyFlags & 48) != 0) {
            this.profileSection.setSettings(settingsHeader);
        }
        if ((dirtyFlags & 49) != 0) {
            // The switch's checked state follows isPremium, not premiumState.
            CompoundButtonBindingAdapter.setChecked(this.notificationSwitch, checked);
        }
        if ((dirtyFlags & 50) != 0) {
            // The userName value is written into versionText.
            TextViewBindingAdapter.setText(this.versionText, userName);
        }
        // Runs the header's pending bindings after this binding's own, in the same pass.
        executeBindingsOn(this.profileSection);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.profileSection.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        // Replaces the bits with 32 rather than adding to them; bit 32 is in every mask, so no
        // pending update is lost.
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        this.profileSection.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId == 0) {
            boolean changed = false;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                    changed = true;
                }
            }
            return changed;
        }
        if (localFieldId == 1) {
            return onChangeModelUsername(fieldId);
        }
        if (localFieldId == 2) {
            return onChangeSettingsHeader(fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onChangeModelSwitch(fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.profileSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        setViewModel((AccountSettingsViewModel) obj);
        return true;
    }

    @Override // app.binding.SettingsAccountBinding
    public final void setViewModel(AccountSettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }
}
