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

/**
 * Abstract binding for R.layout.fragment_login, holding thirteen views and the login view model.
 */
public abstract class LoginFragmentBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final UnderlinedTextView primaryLink;

  public final Button secondaryButton;

  public final UnderlinedTextView secondaryLink;

  public final Button tertiaryButton;

  public final TextInputEditText emailField;

  public final ImageView logoImage;

  public final CoordinatorLayout rootLayout;

  public final TextInputEditText passwordField;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView errorText;

  public final TextView footerText;

  public LoginViewModel mViewModel;

  /**
   * Each argument goes into the field of the same name. Several neighbours share a type: three
   * Buttons, two link views, two TextInputEditTexts and four TextViews. Swapping same-typed
   * arguments still compiles but wires the wrong views.
   */
  public LoginFragmentBinding(Object _bindingComponent, View _root,
      Button primaryButton, UnderlinedTextView primaryLink, Button secondaryButton,
      UnderlinedTextView secondaryLink, Button tertiaryButton, TextInputEditText emailField,
      ImageView logoImage, CoordinatorLayout rootLayout, TextInputEditText passwordField,
      TextView titleText, TextView subtitleText, TextView errorText, TextView footerText) {
    super(_bindingComponent, _root, 4);
    this.primaryButton = primaryButton;
    this.primaryLink = primaryLink;
    this.secondaryButton = secondaryButton;
    this.secondaryLink = secondaryLink;
    this.tertiaryButton = tertiaryButton;
    this.emailField = emailField;
    this.logoImage = logoImage;
    this.rootLayout = rootLayout;
    this.passwordField = passwordField;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.errorText = errorText;
    this.footerText = footerText;
  }

  public abstract void setViewModel(LoginViewModel viewModel);

  /**
   * The cast throws ClassCastException if the view's binding is of another type.
   */
  public static LoginFragmentBinding bind(View view) {
    return (LoginFragmentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_login);
  }
}
