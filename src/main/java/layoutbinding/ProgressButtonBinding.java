/*
 * Binds a progress-button layout by finding its button, progress indicator, icon, subtitle and
 * title under a root view and holding them in final fields. bind walks the five IDs in order and
 * either returns a fully filled binding or throws, so bind never yields a binding with a null
 * view.
 */
package layoutbinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.enki.Enki750g.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressButtonBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialButton button;
    public final ImageView icon;
    public final CircularProgressIndicator buttonProgress;
    public final View rootView;
    public final TextView subtitle;
    public final TextView title;

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Takes the views in the order button, progress, icon, subtitle, title, which differs from the
     * field order, so callers must match this parameter order.
     */
    public ProgressButtonBinding(View view, MaterialButton materialButton, CircularProgressIndicator circularProgressIndicator, ImageView imageView, TextView textView, TextView textView2) {
        this.rootView = view;
        this.button = materialButton;
        this.buttonProgress = circularProgressIndicator;
        this.icon = imageView;
        this.subtitle = textView;
        this.title = textView2;
    }

    public static ProgressButtonBinding bind(View view) {
        // i always holds the ID currently being looked up, so the exception below names the first
        // view that was not found.
        int i = R.id.button;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button);
        if (materialButton != null) {
            i = R.id.button_progress;
            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.button_progress);
            if (circularProgressIndicator != null) {
                // The icon and title IDs come from the app resources, not the app's
                // R.
                i = R.id.icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
                if (imageView != null) {
                    i = R.id.subtitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
                    if (textView != null) {
                        i = R.id.title;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (textView2 != null) {
                            return new ProgressButtonBinding(view, materialButton, circularProgressIndicator, imageView, textView, textView2);
                        }
                    }
                }
            }
        }
        // For example, if the button is found but the progress indicator is not, i is
        // R.id.button_progress, and the message ends with that ID's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
