/*
 * Holds only a reference to the application component.
 */
package app.di;

public final class ComponentRef {
    public final AppComponent appComponent;

    public ComponentRef(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
