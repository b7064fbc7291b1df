package app.binding;

import android.view.View;

import androidx.constraintlayout.helper.widget.Flow;

/**
 * View binding over the Flow that lays out the timeline indicators (its root, with no child views).
 */
public final class TimelineIndicatorFlowBinding implements androidx.viewbinding.ViewBinding {

    public final Flow flow;

    public TimelineIndicatorFlowBinding(Flow flow) {
        this.flow = flow;
    }

    public static TimelineIndicatorFlowBinding bind(View view) {
        // A root that is not a Flow throws ClassCastException.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new TimelineIndicatorFlowBinding((Flow) view);
    }

    @Override
    public View getRoot() {
        return flow;
    }
}
