/*
 * Abstract binding for the settings web view screen, exposing its coordinator layout, toolbar and
 * web view. A concrete subclass must implement setViewModel to store the SettingsViewModel2.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import app.settings.SettingsViewModel2;

public abstract class SettingsWebviewBinding extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final MaterialToolbar toolbar;

  public final WebView webView;

  public SettingsViewModel2 mViewModel;

  public SettingsWebviewBinding(Object _bindingComponent, View _root,
      CoordinatorLayout coordinatorLayout, MaterialToolbar toolbar, WebView webView) {
    // No observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setViewModel(SettingsViewModel2 mViewModel);

  public static SettingsWebviewBinding bind(View view) {
    // Returns the binding attached to view for this layout; the cast throws ClassCastException if
    // that binding is of another type.
    return (SettingsWebviewBinding) ViewDataBinding.bind(null, view, R.layout.activity_settings_webview);
  }
}
