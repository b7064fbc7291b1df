/*
 * Base binding for the login_toolbar layout, exposing the toolbar, its icon and the LoginViewModel
 * variable. A subclass implements setViewModel, and bind wraps an inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.gardenor.food.auth.login.LoginViewModel;

public abstract class LoginToolbarBinding extends ViewDataBinding {
  public final MaterialToolbar toolbar;

  public final ImageView toolbarIcon;

  public LoginViewModel mViewModel;

  public LoginToolbarBinding(Object _bindingComponent, View _root, MaterialToolbar toolbar,
      ImageView toolbarIcon) {
    // No observable slots are reserved, so nothing on the view model is observed here.
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
    this.toolbarIcon = toolbarIcon;
  }

  public abstract void setViewModel(LoginViewModel viewModel);

  public static LoginToolbarBinding bind(View view) {
    return (LoginToolbarBinding) ViewDataBinding.bind(null, view, R.layout.login_toolbar);
  }
}
