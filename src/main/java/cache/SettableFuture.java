package cache;

/**
 * Future exposing its base class's setters for a value and for an exception.
 */
public final class SettableFuture<V> extends im.a_2.h_2<V> {
    /**
     * Both overrides delegate unchanged to the base class.
     */
    @Override
    public final boolean g(V value) {
        return super.g(value);
    }

    @Override
    public final boolean h(Throwable throwable) {
        return super.h(throwable);
    }
}
