/*
 * Plain view binding that wraps a TimelineIndicatorView as its root and returns it from getRoot.
 */
package app.binding;

import android.view.View;

import com.gardenor.food.design.timeline.TimelineIndicatorView;

public final class TimelineIndicatorBinding implements androidx.viewbinding.ViewBinding {

    public final TimelineIndicatorView rootView;

    public TimelineIndicatorBinding(TimelineIndicatorView view) {
        this.rootView = view;
    }

    public static TimelineIndicatorBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A view of any other type throws ClassCastException here; null is rejected above with
        // NullPointerException.
        return new TimelineIndicatorBinding((TimelineIndicatorView) view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
