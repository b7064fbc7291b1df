/*
 * Abstract data binding for the premium entry of the settings list that carries a
 * SettingsViewModel field for a subclass to bind and reserves no observed-field slots. bind casts
 * the framework's binding for R.layout.item_settings_premium.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.settings.SettingsViewModel;

public abstract class ItemSettingsPremiumBinding extends ViewDataBinding {

    public SettingsViewModel viewModel;

    public static ItemSettingsPremiumBinding bind(View view) {
        return (ItemSettingsPremiumBinding) ViewDataBinding.bind(null, view, R.layout.item_settings_premium);
    }

    public ItemSettingsPremiumBinding(View view, Object bindingComponent) {
        super(bindingComponent, view, 0);
    }
}
