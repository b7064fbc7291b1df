/*
 * Hand-written view binding whose root is itself the last timeline indicator view, with no child
 * lookups.
 */
package app.binding;

import android.view.View;

import com.gardenor.food.design.timeline.TimelineLastIndicatorView;
import androidx.viewbinding.ViewBinding;

public final class TimelineLastIndicatorBinding implements ViewBinding {
  public final TimelineLastIndicatorView rootView;

  public TimelineLastIndicatorBinding(TimelineLastIndicatorView rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static TimelineLastIndicatorBinding bind(View rootView) {
    // Rejects a null view with a NullPointerException named after the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a TimelineLastIndicatorView.
    return new TimelineLastIndicatorBinding((TimelineLastIndicatorView) rootView);
  }
}
