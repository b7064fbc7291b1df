/*
 * Hand-written view binding for the logo layout. bind only checks that the logo child exists and
 * then wraps the root, which must be a ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.enki.Enki750g.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LogoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public LogoBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static LogoBinding bind(View rootView) {
    // The logo child is only checked for presence; no field keeps a reference to it.
    ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logo);
    if (logo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(R.id.logo)));
    }

    // The cast throws ClassCastException if the root view is not a ConstraintLayout.
    return new LogoBinding((ConstraintLayout) rootView);
  }
}
