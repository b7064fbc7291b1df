/*
 * Builder for per-activity components. ActivityRetainedComponent creates it with both parent
 * components, the caller sets the activity, and then build joins all three into an
 * ActivityComponentImpl.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

public final class ComponentHolder implements ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent activityComponent;
    /**
     * Null until activity() runs; while it is null, build throws IllegalStateException.
     */
    public Activity activity;

    public ComponentHolder(AppComponent appComponent, ActivityRetainedComponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public ComponentHolder activity(Activity activity) {
        // A null activity throws NullPointerException here, and a later call replaces the stored
        // activity.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    /**
     * The activity must be set first; each build makes a new component for it.
     */
    @Override
    public ActivityComponentImpl build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(appComponent, activityComponent, activity);
    }
}
