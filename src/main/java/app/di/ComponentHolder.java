package app.di;

public final class ComponentHolder {
    public final AppComponent appComponent;
    public final ActivityRetainedComponent activityComponent;

    /**
     * Pairs the app component with the retained component. Both are final once built.
     */
    public ComponentHolder(AppComponent appComponent, ActivityRetainedComponent activityComponent) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }
}
