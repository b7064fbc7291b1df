package app.di;

import componentsupport.ActivityLifecycleImpl;
import inject.InstanceProvider;
import lifecycles.ActivityLifecycle;
import providers.LazySingletonProvider;

public final class ActivityRetainedComponent extends ActivityComponentBase {
    public InstanceProvider<ActivityLifecycle> provider;
    /**
     * Another reference to this same object, read by newActivityComponentBuilder.
     */
    public final ActivityRetainedComponent self = this;
    public final AppComponent appComponent;

    public ActivityRetainedComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // ComponentProvider builds a new ActivityLifecycleImpl on each get. Whether an instance is
        // reused is up to the wrapping provider.
        this.provider = LazySingletonProvider.<ActivityLifecycle>asProvider(new ComponentProvider<ActivityLifecycle>());
    }

    @Override
    public final ComponentHolder newActivityComponentBuilder() {
        ActivityRetainedComponent self = this.self;
        AppComponent appComponent = this.appComponent;
        // Each call returns a new holder that shares this component and its app component.
        return new ComponentHolder(appComponent, self);
    }

    @Override
    public final ActivityLifecycle getLifecycle() {
        return provider.get();
    }

    public static final class ComponentProvider<T> implements InstanceProvider<T> {
        @SuppressWarnings("unchecked")
        @Override public final T get() {
            ActivityLifecycleImpl inst = new ActivityLifecycleImpl();
            return (T) inst;
        }
    }
}
