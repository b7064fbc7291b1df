/*
 * Abstract data binding for a settings header item whose SettingsHeader is assigned through the
 * abstract setSettings, with no observed-field slots reserved. bind casts the framework's binding
 * for R.layout.item_settings_header.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.settings.SettingsHeader;

public abstract class ItemSettingsHeaderBinding extends ViewDataBinding {

    public SettingsHeader settings;

    public static ItemSettingsHeaderBinding bind(View view) {
        return (ItemSettingsHeaderBinding) ViewDataBinding.bind(null, view, R.layout.item_settings_header);
    }

    public ItemSettingsHeaderBinding(View view, Object bindingComponent) {
        super(bindingComponent, view, 0);
    }

    public abstract void setSettings(SettingsHeader value);
}
