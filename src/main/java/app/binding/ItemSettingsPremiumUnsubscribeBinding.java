/*
 * Abstract data binding for the premium unsubscribe settings row: no view fields, a
 * SettingsViewModel variable and no observable local fields. bind attaches it to an inflated root.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.settings.SettingsViewModel;

public abstract class ItemSettingsPremiumUnsubscribeBinding extends androidx.databinding.ViewDataBinding {

    // Bind variables
    public SettingsViewModel viewModel;

    // Constructor for binding
    public ItemSettingsPremiumUnsubscribeBinding(View _rootView, Object _component) {
        super(_component, _rootView, 0);
    }

    public static ItemSettingsPremiumUnsubscribeBinding bind(View root) {
        return (ItemSettingsPremiumUnsubscribeBinding) ViewDataBinding.bind(null, root, R.layout.item_settings_premium_unsubscribe);
    }
}
