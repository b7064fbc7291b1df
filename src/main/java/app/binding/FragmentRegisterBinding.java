/*
 * Abstract data binding for the registration form that groups the name, email, password and
 * confirmation inputs with their layouts, the consent checkboxes, the submit button and the error
 * text. A subclass implements setViewModel and the binding logic, and bind casts the framework's
 * binding for a view inflated from the layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardenor.food.auth.VerifiableTextInputEditText;
import com.gardenor.food.auth.register.RegisterViewModel;
import com.gardenor.food.design.DesignImageView;
import com.gardenor.food.design.link.LinkedCheckBox;

/**
 * Binding for R.layout.fragment_register. All sixteen views are fixed when it is built, and
 * viewModel is set through setViewModel.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {

    /**
     * Public and writable, but a direct write runs no code, so only the subclass's setViewModel
     * can mark the binding for a rebind.
     */
    public RegisterViewModel viewModel;

    public final DesignImageView logo;
    public final Button submitButton;
    public final TextInputLayout emailLayout;
    public final VerifiableTextInputEditText emailInput;
    public final CheckBox termsCheckBox;
    public final CheckBox newsletterCheckBox;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final VerifiableTextInputEditText passwordInput;
    public final TextInputLayout passwordLayout;
    public final VerifiableTextInputEditText confirmPasswordInput;
    public final TextInputLayout confirmPasswordLayout;
    public final TextView errorText;
    public final ScrollView scrollView;
    public final LinkedCheckBox privacyCheckBox;
    public final View divider;

    public static FragmentRegisterBinding bind(View view) {
        return (FragmentRegisterBinding) ViewDataBinding.bind(null, view, R.layout.fragment_register);
    }

    /**
     * Arguments come in a different order from the fields: newsletterCheckBox comes before
     * termsCheckBox, and errorText comes before nameInput. Several parameters share a type, such
     * as the two CheckBoxes and the three VerifiableTextInputEditText inputs, so swapping them
     * still compiles but binds the wrong view.
     */
    public FragmentRegisterBinding(Object bindingComponent, View view, DesignImageView logo, Button submitButton, TextInputLayout emailLayout, VerifiableTextInputEditText emailInput, CheckBox newsletterCheckBox, CheckBox termsCheckBox, TextView errorText, TextInputEditText nameInput, TextInputLayout nameLayout, VerifiableTextInputEditText passwordInput, TextInputLayout passwordLayout, VerifiableTextInputEditText confirmPasswordInput, TextInputLayout confirmPasswordLayout, ScrollView scrollView, View divider, LinkedCheckBox privacyCheckBox) {
        // Reserves thirteen observed-field slots, so the subclass's local field ids run from 0 to
        // 12.
        super(bindingComponent, view, 13);
        this.logo = logo;
        this.submitButton = submitButton;
        this.emailLayout = emailLayout;
        this.emailInput = emailInput;
        // Each field takes the parameter of the same name, so the checkboxes keep their roles
        // whatever the declaration order.
        this.newsletterCheckBox = newsletterCheckBox;
        this.termsCheckBox = termsCheckBox;
        this.errorText = errorText;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.confirmPasswordInput = confirmPasswordInput;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.scrollView = scrollView;
        this.divider = divider;
        this.privacyCheckBox = privacyCheckBox;
    }

    public abstract void setViewModel(RegisterViewModel value);
}
