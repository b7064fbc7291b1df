/*
 * View binding whose root is a ConstraintLayout Flow helper, held alone with no child views.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.helper.widget.Flow;

public final class FlowBinding implements androidx.viewbinding.ViewBinding {

    public final Flow rootView;

    public FlowBinding(Flow rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FlowBinding bind(View view) {
        // A null view throws NullPointerException naming rootView, and a view that is not a Flow
        // fails the cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        } else {
            return new FlowBinding((Flow) view);
        }
    }
}
