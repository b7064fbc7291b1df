package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.settings.SettingsViewModel;

/**
 * Binding for item_settings_premium_unsubscribe. It exposes no views, only the SettingsViewModel
 * variable.
 */
public abstract class ItemSettingsPremiumUnsubscribeBinding extends androidx.databinding.ViewDataBinding {

    // Bind variables
    public SettingsViewModel viewModel;

    // Constructor for binding
    public ItemSettingsPremiumUnsubscribeBinding(View _rootView, Object _component) {
        // Root comes before component here, unlike most sibling binding constructors.
        super(0, _rootView, _component);
    }

    public static ItemSettingsPremiumUnsubscribeBinding bind(View root) {
        DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
        return (ItemSettingsPremiumUnsubscribeBinding) ViewDataBinding.W(R.layout.item_settings_premium_unsubscribe, root,
                null);
    }
}
