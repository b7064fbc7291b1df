package providers;

import java.util.Objects;

import javax.inject.Provider;

import dagger.Lazy;

/**
 * Provider that obtains the value of the wrapped provider once and caches it, using double-checked locking.
 *
 * @param <T> provided type
 */
public final class LazySingletonProvider<T> implements Provider<T>, Lazy<T> {
    /**
     * A sentinel rather than null, so a provider that returns null still has that result cached.
     */
    public final static Object UNSET = new Object(); // marks a value not computed yet
    public volatile Provider<T> provider;
    public volatile Object instance = UNSET;

    public LazySingletonProvider(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Lazy<T> asLazy(P provider) {
        // Anything already lazy is returned as is, so it is never wrapped twice.
        if (provider instanceof Lazy) {
            return (Lazy<T>) provider;
        } else {
            return new LazySingletonProvider<T>(Objects.requireNonNull(provider));
        }
    }

    public static <P extends Provider<T>, T> Provider<T> asProvider(P provider) {
        Objects.requireNonNull(provider);
        // An existing LazySingletonProvider is reused instead of being wrapped again.
        if (provider instanceof LazySingletonProvider) {
            return provider;
        } else {
            return new LazySingletonProvider<T>(provider);
        }
    }

    @Override
    public T get() {
        @SuppressWarnings("unchecked")
        T t = (T) instance;
        if (t == UNSET) {
            synchronized (this) {
                // Read again under the lock: another thread may have stored the value meanwhile.
                t = (T) instance;
                if (t == UNSET) {
                    t = provider.get();
                    // provider.get() can call back into this get() on the same thread, since the
                    // lock is reentrant, and store a value first.
                    Object currentInstance = instance;
                    // Such a recursive call may return the same object; a different object means
                    // two competing singletons.
                    if (currentInstance != UNSET && currentInstance != t) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + currentInstance + " & " + t + ". This is likely due to a circular dependency.");
                    }
                    instance = t;
                    /* Null out the reference to the provider. We are never going to need it again, so we **/
                    /* can make it available for garbage collection. */
                    provider = null;
                }
            }
        }
        return t;
    }
}
