/*
 * Wraps a CoordinatorLayout-rooted layout that holds a toolbar and a fragment container. The
 * holder is built only through bind, which checks that both required child views exist before
 * returning it.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentContainerToolbarBinding implements androidx.viewbinding.ViewBinding {
  public final CoordinatorLayout rootView;

  public final CoordinatorLayout coordinatorLayout;

  public final MaterialToolbar toolbar;

  public FragmentContainerToolbarBinding(CoordinatorLayout rootView,
      CoordinatorLayout coordinatorLayout, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static FragmentContainerToolbarBinding bind(View rootView) {
    int id;
    // Each failed lookup stores the missing view's id and breaks out of this block to the shared
    // error path below. Reaching the return means both views were found.
    missingId: {
      // The fragment container is only checked for presence and is not kept in the binding. It is
      // checked first, so if both views are missing the error names fragment_container.
      FragmentContainerView fragmentContainer =
          (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.fragment_container);
      if (fragmentContainer == null) {
        id = R.id.fragment_container;
        break missingId;
      }
      // The root itself is the coordinator layout, so the same object fills both rootView and
      // coordinatorLayout. A root of any other type throws ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      return new FragmentContainerToolbarBinding(coordinatorLayout, coordinatorLayout, toolbar);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
