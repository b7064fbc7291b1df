/*
 * Reversed, writable view over an ArrayList. Get, set and removeAt map each view position through
 * ReverseIndexing.reverseIndex, and every change goes straight to the shared delegate, so the view
 * and the list always hold the same elements.
 */
package app.collections4;

import app.ranges.IndexRange;

import java.util.ArrayList;
import java.util.List;

public final class ReversedList<T> extends AbstractMutableList<T> {
    public final List<T> delegate;

    @Override public final int getSize() {
        return delegate.size();
    }

    @Override public final void clear() {
        delegate.clear();
    }

    @Override public final T set(int i, T value) {
        return delegate.set(ReverseIndexing.reverseIndex(i, this), value);
    }

    @Override public final T get(int i) {
        return delegate.get(ReverseIndexing.reverseIndex(i, this));
    }

    /**
     * The position is checked against IndexRange(0, size()) before anything changes, and a
     * position outside it throws IndexOutOfBoundsException naming that range.
     */
    @Override public final void add(int i, T value) {
        if (!new IndexRange(0, size()).contains(i)) {
            throw new IndexOutOfBoundsException(
                    new StringBuilder().append("Position index ").append(i).append(" must be in range [")
                    .append(new IndexRange(0, size())).append("].").toString());
        }
        // View position i becomes delegate index size() - i: with size 3, i = 0 inserts at index
        // 3, the delegate's end, and i = 3 inserts at index 0.
        delegate.add(size() - i, value);
    }

    public ReversedList(ArrayList<T> arrayList) {
        this.delegate = arrayList;
    }

    @Override public final T removeAt(int i) {
        return delegate.remove(ReverseIndexing.reverseIndex(i, this));
    }
}
