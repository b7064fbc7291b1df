/*
 * Binds a CoordinatorLayout root holding a MaterialToolbar and a NestedWebView, returning them
 * together or throwing with the resource name of the first one not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.enki.Enki750g.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.gardenor.food.util.widget.NestedWebView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarWebViewBinding implements ViewBinding {

    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final NestedWebView webView;

    public ToolbarWebViewBinding(@NonNull CoordinatorLayout root,
                                 @NonNull MaterialToolbar toolbar,
                                 @NonNull NestedWebView webView) {
        this.root = root;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarWebViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root cast comes before the child lookups, so a root of another type fails with
            // ClassCastException before any child is searched.
            CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

            // Setting id before each lookup keeps it pointing at the view being checked, which the
            // exception after the block reports. A layout lacking both children is therefore
            // reported as missing the toolbar.
            id = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.webview;
            NestedWebView webView = (NestedWebView) ViewBindings.findChildViewById(rootView, R.id.webview);
            if (webView == null) {
                break missingId;
            }

            return new ToolbarWebViewBinding(rootView2, toolbar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new java.lang.NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
