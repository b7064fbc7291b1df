/*
 * View binding for a coordinator layout that holds a fragment container and a toolbar. bind checks
 * that both children exist, then keeps the root and the toolbar.
 */
package app.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;

public final class ToolbarFragmentBinding implements androidx.viewbinding.ViewBinding {
    public final CoordinatorLayout coordinator;
    public final CoordinatorLayout root;
    public final MaterialToolbar toolbar;

    public ToolbarFragmentBinding(CoordinatorLayout coordinatorLayout, CoordinatorLayout coordinatorLayout2, MaterialToolbar materialToolbar) {
        this.root = coordinatorLayout;
        this.coordinator = coordinatorLayout2;
        this.toolbar = materialToolbar;
    }

    public static ToolbarFragmentBinding bind(View view) {
        // i holds the id reported on failure: the fragment container until it is found, then the
        // toolbar.
        int i = R.id.fragment_container;
        // The fragment container is checked for presence but not stored.
        if (((FragmentContainerView) ViewBindings.findChildViewById(view, R.id.fragment_container)) != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
            MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            if (materialToolbar != null) {
                // The root view is passed twice, as both root and coordinator.
                return new ToolbarFragmentBinding(coordinatorLayout, coordinatorLayout, materialToolbar);
            }
            i = R.id.toolbar;
        }
        // The message ends with the resource name of the first missing view; for a layout without
        // a toolbar, that is the toolbar id's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
