package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.textfield.TextInputEditText;
import com.gardenor.food.auth.forgottenPassword.ForgottenPasswordViewModel;

/**
 * Binding for fragment_forgotten_password. Its only exposed view is the email input field.
 */
public abstract class ForgottenPasswordBinding extends ViewDataBinding {
  public final TextInputEditText emailInput;

  public ForgottenPasswordViewModel mViewModel;

  public ForgottenPasswordBinding(Object _bindingComponent, View _root,
      TextInputEditText emailInput) {
    super(2, _root, _bindingComponent);
    this.emailInput = emailInput;
  }

  public abstract void setViewModel(ForgottenPasswordViewModel mViewModel);

  public static ForgottenPasswordBinding bind(View view) {
    // touches the shared binder mapper so that it is loaded
    DataBinderMapperImpl mapper = androidx.databinding.g_2.a;
    // The cast throws ClassCastException for a binding of another type; null comes back as is.
    return (ForgottenPasswordBinding) ViewDataBinding.W(R.layout.fragment_forgotten_password, view, null);
  }
}
