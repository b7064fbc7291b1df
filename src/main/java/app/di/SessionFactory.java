package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

/**
 * Builds the retained component of one activity (it outlives configuration changes). Hilt requires
 * the SavedStateHandleHolder first, but the component reads none: each view model gets its own
 * SavedStateHandle through ViewModelFactory.
 */
public final class SessionFactory implements ActivityRetainedComponentBuilder {
    public final AppComponent appComponent;
    public SavedStateHandleHolder savedStateHandleHolder;

    public SessionFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public SessionFactory savedStateHandleHolder(SavedStateHandleHolder holder) {
        this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedComponent(appComponent);
    }
}
