/*
 * Abstract binding for the forgotten-password screen layout, exposing its email input field. A
 * concrete subclass must implement setViewModel to store the ForgottenPasswordViewModel.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.textfield.TextInputEditText;
import com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel;

public abstract class ForgottenPasswordBinding extends ViewDataBinding {
  public final TextInputEditText emailInput;

  public ForgottenPasswordViewModel mViewModel;

  public ForgottenPasswordBinding(Object _bindingComponent, View _root,
      TextInputEditText emailInput) {
    // Reserves two slots for observable local fields whose changes can trigger a rebind.
    super(_bindingComponent, _root, 2);
    this.emailInput = emailInput;
  }

  public abstract void setViewModel(ForgottenPasswordViewModel mViewModel);

  public static ForgottenPasswordBinding bind(View view) {
    return (ForgottenPasswordBinding) ViewDataBinding.bind(null, view, R.layout.fragment_forgotten_password);
  }
}
