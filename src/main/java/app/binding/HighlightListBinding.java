/*
 * View binding for a highlight list. bind requires a title and a RecyclerView under the given
 * view, then keeps the list and the root LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.enki.Enki750g.R;

public final class HighlightListBinding implements androidx.viewbinding.ViewBinding {

    public final RecyclerView list;

    public final LinearLayout rootView;

    public HighlightListBinding(LinearLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HighlightListBinding bind(View view) {
        int id;
        // The title must be present for binding to succeed, though no field keeps it.
        TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.highlight_title);
        if (title != null) {
            RecyclerView list = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.list);
            if (list != null) {
                // The root must be a LinearLayout, or the cast throws ClassCastException.
                return new HighlightListBinding((LinearLayout) view, list);
            } else {
                id = R.id.list;
            }
        } else {
            id = R.id.highlight_title;
        }
        // The title is checked first, so when both views are absent the message names
        // highlight_title.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
