/*
 * Base binding for the fragment_login layout. It gives typed handles to the email and password
 * fields, the sign-in, social and account controls, the labels and the root coordinator layout,
 * plus the LoginViewModel variable. A subclass implements setViewModel and the binding work; the
 * constructor only stores the views it is given. bind attaches to a view inflated from
 * fragment_login.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.textfield.TextInputEditText;
import com.gardenor.food.auth.login.LoginViewModel;
import com.gardenor.food.design.UnderlinedTextView;

public abstract class LoginFragmentBinding extends ViewDataBinding {
  public final Button signInButton;

  /**
   * accountButton and registerButton are declared as UnderlinedTextView, not Button, unlike the
   * other three buttons.
   */
  public final UnderlinedTextView accountButton;

  public final Button googleButton;

  public final UnderlinedTextView registerButton;

  public final Button facebookButton;

  public final TextInputEditText emailField;

  public final ImageView accountIcon;

  public final CoordinatorLayout rootLayout;

  public final TextInputEditText passwordField;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView accountLabel;

  public final TextView tdgLabel;

  public LoginViewModel mViewModel;

  public LoginFragmentBinding(Object _bindingComponent, View _root,
      Button signInButton, UnderlinedTextView accountButton, Button googleButton,
      UnderlinedTextView registerButton, Button facebookButton, TextInputEditText emailField,
      ImageView accountIcon, CoordinatorLayout rootLayout, TextInputEditText passwordField,
      TextView titleText, TextView subtitleText, TextView accountLabel, TextView tdgLabel) {
    // Four observable slots are reserved for the subclass's field listeners.
    super(_bindingComponent, _root, 4);
    this.signInButton = signInButton;
    this.accountButton = accountButton;
    this.googleButton = googleButton;
    this.registerButton = registerButton;
    this.facebookButton = facebookButton;
    this.emailField = emailField;
    this.accountIcon = accountIcon;
    this.rootLayout = rootLayout;
    this.passwordField = passwordField;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.accountLabel = accountLabel;
    this.tdgLabel = tdgLabel;
  }

  public abstract void setViewModel(LoginViewModel viewModel);

  /**
   * Passes a null binding component and casts the result to this type.
   */
  public static LoginFragmentBinding bind(View view) {
    return (LoginFragmentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_login);
  }
}
