/*
 * Declares the settings row binding, which exposes no views and holds a SettingRowState item.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.settings.SettingRowState;

public abstract class ItemSettingsBinding extends ViewDataBinding {

    public SettingRowState item;

    /**
     * Takes the view first and the component second, then passes them to super in the reverse
     * order.
     */
    public ItemSettingsBinding(View view, Object obj) {
        super(obj, view, 0);
    }

    public static ItemSettingsBinding bind(View view) {
        return (ItemSettingsBinding) ViewDataBinding.bind(null, view, R.layout.item_settings);
    }
}
