package app.constants;

import app.flow.LazyStateHolder;

/**
 * A boolean-valued object constant.
 */
public final class BooleanValue implements LazyStateHolder {

    /**
     * The value wrapped by this {@code BooleanValue}.
     */
    public final boolean value;

    /**
     * Creates a new {@code BooleanValue} with the specified <b>{@code state}</b>.
     */
    public BooleanValue(boolean state) {
        this.value = state;
    }

    @Override
    public final Object getValue() {
        // Autoboxing yields the cached Boolean.TRUE or Boolean.FALSE, so no new object is created
        // per call.
        return value;
    }
}
