/*
 * Caches the first value from a wrapped provider without locking; wrap skips wrapping when the
 * delegate already caches.
 */
package providers;

import di.AppComponent;

public final class SingleCheckProvider<T> implements gv.a_2<T> {
    /**
     * A sentinel distinct from every real value, so a provider that returns null is still cached.
     */
    public static final Object UNSET = new Object();
    public volatile gv.a_2<T> provider;
    public volatile Object instance = UNSET;

    public SingleCheckProvider(AppComponent.ComponentProvider provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public static gv.a_2 wrap(AppComponent.ComponentProvider delegate) {
        return ((Object) delegate instanceof SingleCheckProvider || (Object) delegate instanceof LazySingletonProvider)
                ? delegate
                : new SingleCheckProvider(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override public T get() {
        Object single = this.instance;
        if (single == UNSET) {
            gv.a_2<T> provider = this.provider;
            if (provider == null) {
                single = this.instance;
            } else {
                // The value is written before the provider is cleared, so a thread that finds the
                // provider null rereads a set instance; threads racing before that point may each
                // call the provider.
                this.instance = single = provider.get();
                this.provider = null;
            }
        }

        return (T)single;
    }
}
