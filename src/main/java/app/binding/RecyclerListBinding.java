/*
 * Wraps a LinearLayout root and its RecyclerView child with id list; bind throws a
 * NullPointerException naming that id when the list is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.enki.Enki750g.R;

public final class RecyclerListBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final RecyclerView list;

  public RecyclerListBinding(LinearLayout rootView, RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RecyclerListBinding bind(View rootView) {
    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list);
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(R.id.list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the list is found, so a root that is not a LinearLayout but
    // holds a list throws ClassCastException.
    return new RecyclerListBinding((LinearLayout) rootView, list);
  }
}
