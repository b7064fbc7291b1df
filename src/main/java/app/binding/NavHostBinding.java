/*
 * Binds a LinearLayout root that must hold a nav_host container and a MaterialToolbar child, and
 * throws with the missing view's resource name when either is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;

public final class NavHostBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final MaterialToolbar toolbar;

    public NavHostBinding(@NonNull LinearLayout root,
                          @NonNull LinearLayout layout,
                          @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.layout = layout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static NavHostBinding bind(@NonNull View rootView) {
        int id;
        // id is set to each view's id before that view is checked, so breaking out of the labelled
        // block leaves the missing id for the exception message below.
        missingId:
        {
            id = R.id.nav_host;
            // The nav_host child only has to exist; the binding does not keep it.
            if ((FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.nav_host) == null) {
                break missingId;
            }

            LinearLayout rootView2 = (LinearLayout) rootView;

            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }

            // root and layout both refer to the LinearLayout that was passed in.
            return new NavHostBinding(rootView2, rootView2, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
