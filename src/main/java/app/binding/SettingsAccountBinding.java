/*
 * Holds the views of the account settings screen: save button, included profile header, divider,
 * notification switch, toolbar, version text and root layout. It also keeps the
 * AccountSettingsViewModel they show. bind attaches an inflated activity_settings_account view,
 * and a concrete subclass supplies setViewModel to store the model and refresh the views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.gardenor.food.settings.account.AccountSettingsViewModel;

public abstract class SettingsAccountBinding extends ViewDataBinding {

    public final Button saveButton;
    /**
     * An included layout exposes its own binding here, not a plain view, so its child views are
     * reached through that binding.
     */
    public final ItemSettingsHeaderBinding profileSection;
    public final ConstraintLayout rootLayout;
    public final View divider;
    public final SwitchMaterial notificationSwitch;
    public final MaterialToolbar toolbar;
    public final TextView versionText;
    public AccountSettingsViewModel viewModel;

    public SettingsAccountBinding(final Object o, final View view, final Button saveButton, final ItemSettingsHeaderBinding profileSection, final ConstraintLayout rootLayout, final View divider, final SwitchMaterial notificationSwitch, final MaterialToolbar toolbar, final TextView versionText) {
        // A local field count of four reserves observer slots for four observable fields that a
        // concrete subclass can watch.
        super(o, view, 4);
        this.saveButton = saveButton;
        this.profileSection = profileSection;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.notificationSwitch = notificationSwitch;
        this.toolbar = toolbar;
        this.versionText = versionText;
    }

    public static SettingsAccountBinding bind(final View view) {
        // The cast holds only when the view was inflated from activity_settings_account.
        return (SettingsAccountBinding) ViewDataBinding.bind(null, view, R.layout.activity_settings_account);
    }

    public abstract void setViewModel(final AccountSettingsViewModel viewModel);
}
