package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.settings.SettingsHeader;

/**
 * Binding for a settings header row. Its only state is the settings item.
 */
public abstract class ItemSettingsHeaderBinding extends ViewDataBinding {

    public SettingsHeader settings;

    public static ItemSettingsHeaderBinding bind(View view) {
        DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
        return (ItemSettingsHeaderBinding) ViewDataBinding.W(R.layout.item_settings_header, view, null);
    }

    public ItemSettingsHeaderBinding(View view, Object bindingComponent) {
        super(0, view, bindingComponent);
    }

    /**
     * Subclasses must implement this, although settings is also public and can be assigned
     * directly.
     */
    public abstract void setSettings(SettingsHeader value);
}
