/*
 * Wraps a view that is itself a Button as a view binding whose root, and only view, is that
 * button.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {
  public final Button rootView;

  public ButtonBinding(Button rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ButtonBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a Button fails this cast with ClassCastException.
    return new ButtonBinding((Button) rootView);
  }
}
