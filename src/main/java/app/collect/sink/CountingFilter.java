package app.collect.sink;

import p00.b_2;

/**
 * Counts the input elements accepted by a predicate.
 *
 * @param <T> the type of input elements to the operation
 */
public final class CountingFilter<T> implements b_2<T> {

    private static final long serialVersionUID = 1L;
    public final o00.b_2<? super T> predicate;
    public int count;

    public CountingFilter() {
        // The only constructor fixes the predicate to w10.c_2.a.
        this.predicate = w10.c_2.a;
    }

    @Override
    public void G(T value) {

        if (predicate.accept(value)) {
            // count is an int that is never reset and wraps past Integer.MAX_VALUE.
            count++;
        }
    }

    @Override
    public void accept(T value) {
        G(value);
    }
}
