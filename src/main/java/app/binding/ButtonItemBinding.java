/*
 * Wraps a layout whose root view is itself a Button. bind rejects a null view and casts the given
 * view, so a view that is not a Button throws ClassCastException.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

public final class ButtonItemBinding implements androidx.viewbinding.ViewBinding {
  public final Button rootView;

  public ButtonItemBinding(Button rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ButtonItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ButtonItemBinding((Button) rootView);
  }
}
