package app.di;

import activitycomponents.ActivityComponentBuilder;
import generated.GeneratedComponent;

/**
 * Empty type that joins the builder and component interfaces. Concrete subclasses implement them.
 */
public abstract class ActivityComponentBase implements
        ActivityComponentBuilder,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        GeneratedComponent {}
