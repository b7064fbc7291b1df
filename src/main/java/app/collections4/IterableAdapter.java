/*
 * Wraps an Iterable as a ValueSequence; every iterator call asks the wrapped source for a new
 * iterator.
 */
package app.collections4;

import java.util.Iterator;

public final class IterableAdapter implements app.sequences.ValueSequence<Object> {
    public final Iterable source;

    public IterableAdapter(Iterable iterable) {
        this.source = iterable;
    }

    @Override public final Iterator<Object> iterator() {
        return source.iterator();
    }
}
