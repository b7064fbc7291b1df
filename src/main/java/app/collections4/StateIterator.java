/*
 * Base for lazy iterators: a subclass produces each element in computeNext, storing it in
 * nextValue and its progress code in state. hasNext decides from state whether to run computeNext,
 * and next hands out nextValue.
 */
package app.collections4;

import j$.util.Iterator$_CC;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Consumer;

public abstract class StateIterator<T> implements Iterator<T>, markers.MutableIteratorMarker, j$.util.Iterator {
    public int state = 2;
    public T nextValue;

    public abstract void computeNext();

    @Override
    public final boolean hasNext() {
        // Finding 4 here means computeNext is still running, or it threw before setting state, so
        // a reentrant or retried call fails instead of computing again.
        if (state == 4) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // The stored code is mapped through HashUtils.ordinal: ordinal 0 reports an element ready,
        // ordinal 2 reports the end, and any other value asks computeNext for one.
        switch (app.enums.HashUtils.ordinal(state)) {
            case 0: {
                return true;
            }
            case 2: {
                return false;
            }
            default:
                // state 4 while computing; computeNext() leaves 1 when a value is ready
                state = 4;
                computeNext();
                return state == 1;
        }
    }

    @Override
    public final void forEachRemaining(Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, consumer);
    }

    @Override
    public final T next() {
        // next always goes through hasNext first, so it may itself run computeNext, and it throws
        // NoSuchElementException when no element results.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 2;
        return nextValue;
    }

    @Override public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
