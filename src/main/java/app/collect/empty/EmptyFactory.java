/*
 * Supplies one shared empty list for every element type: empty() and of() both return the same raw
 * EMPTY_LIST instance, so no call allocates.
 */
package app.collect.empty;

import collect.Sequence;
import providers.EmptyProvider;

public final class EmptyFactory implements EmptyProvider {
    public static final EmptyFactory INSTANCE = new EmptyFactory();
    public static final EmptyList EMPTY_LIST = new EmptyList<>();

    @Override
    public <T> Sequence<T> empty() {
        return EMPTY_LIST;
    }

    @Override
    public <T> Sequence<T> of() {
        return empty();
    }
}
