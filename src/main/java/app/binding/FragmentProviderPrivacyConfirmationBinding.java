/*
 * Declares the binding for the provider privacy confirmation screen: a submit button, terms and
 * privacy check boxes, a LinkedCheckBox for marketing, a title and a divider. It also holds the
 * ProviderPrivacyViewModel that setViewModel supplies.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.gardenor.food.auth.register.provider.ProviderPrivacyViewModel;
import com.gardenor.food.design.link.LinkedCheckBox;

public abstract class FragmentProviderPrivacyConfirmationBinding extends ViewDataBinding {

    public ProviderPrivacyViewModel viewModel;

    public abstract void setViewModel(ProviderPrivacyViewModel providerPrivacyViewModel);

    /**
     * Arguments map one to one onto the fields: the two CheckBox arguments become terms then
     * privacy, and view2 becomes the divider.
     */
    public FragmentProviderPrivacyConfirmationBinding(
            Object obj,
            View view,
            Button button,
            CheckBox checkBox,
            CheckBox checkBox2,
            TextView textView,
            View view2,
            LinkedCheckBox linkedCheckBox) {
        // Five observable local fields are reserved for the concrete binding.
        super(obj, view, 5);
        this.submitButton = button;
        this.termsCheckBox = checkBox;
        this.privacyCheckBox = checkBox2;
        this.title = textView;
        this.divider = view2;
        this.marketingCheckBox = linkedCheckBox;
    }

    public static FragmentProviderPrivacyConfirmationBinding bind(View view) {
        // The cast throws ClassCastException if bind returns a binding of another type.
        return (FragmentProviderPrivacyConfirmationBinding) ViewDataBinding.bind(null, view, R.layout.fragment_provider_privacy_confirmation);
    }

    public final Button submitButton;
    public final CheckBox termsCheckBox;
    public final CheckBox privacyCheckBox;
    public final TextView title;
    public final View divider;
    /**
     * Unlike the terms and privacy boxes, this one is a LinkedCheckBox.
     */
    public final LinkedCheckBox marketingCheckBox;
}
