/*
 * Activity-retained component that holds the application component, hands out builders for
 * per-activity components, and supplies the retained lifecycle object. The lifecycle comes from
 * ComponentProvider, which makes a new RetainedLifecycleImpl on each get. That provider is wrapped
 * once, in the constructor, by LazySingletonProvider.asProvider, and getActivityRetainedLifecycle
 * always reads through that wrapper.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import javax.inject.Provider;
import providers.LazySingletonProvider;

public final class ActivityRetainedComponent extends ActivityComponentBase {
    public Provider<ActivityRetainedLifecycle> provider;
    /**
     * Another reference to this same object, read by activityComponentBuilder.
     */
    public final ActivityRetainedComponent self = this;
    public final AppComponent appComponent;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        this.provider = LazySingletonProvider.asProvider(new ComponentProvider<ActivityRetainedLifecycle>());
    }

    /**
     * Each call returns a new ComponentHolder that shares this component and the application
     * component; the caller must set the activity on it before build.
     */
    @Override
    public final ComponentHolder activityComponentBuilder() {
        ActivityRetainedComponent self = this.self;
        AppComponent appComponent = this.appComponent;
        return new ComponentHolder(appComponent, self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return provider.get();
    }

    /**
     * Ignores T and always builds a RetainedLifecycleImpl. The cast is unchecked, so it matches
     * only where T is ActivityRetainedLifecycle, as in the constructor.
     */
    public static final class ComponentProvider<T> implements Provider<T> {
        @SuppressWarnings("unchecked")
        @Override public final T get() {
            RetainedLifecycleImpl inst = new RetainedLifecycleImpl();
            return (T) inst;
        }
    }
}
