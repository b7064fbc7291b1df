package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enki.Enki750g.R;

import androidx.viewbinding.ViewBindings;

/**
 * View binding for a row with a checkbox and a title. Both children are required, and the root
 * must be a LinearLayout.
 */
public final class CheckboxRowBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final CheckBox checkBox;

  public final TextView titleView;

  public CheckboxRowBinding(LinearLayout rootView, CheckBox checkBox, TextView titleView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static CheckboxRowBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // The checkbox is looked up under R.expanded's id, not a checkbox id. The title uses
      // the app R's title id.
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.expanded);
      if (checkBox == null) {
        id = R.id.expanded;
        break missingId;
      }

      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (titleView == null) {
        id = R.id.title;
        break missingId;
      }

      // Any other root type fails here with ClassCastException instead of the missing-view error
      // below.
      return new CheckboxRowBinding((LinearLayout) rootView, checkBox, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
