/*
 * Iterates an int array from index 0 without boxing; c is the next index.
 */
package kotlin.jvm.internal;

import java.util.NoSuchElementException;

import collections.IntIterator;

public final class b_2 extends IntIterator {
    public final int[] a;
    public int c;

    public b_2(int[] array) {
        this.a = array;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.c < this.a.length;
    }

    @Override // collections.IntIterator
    public final int nextInt() {
        try {
            int[] values = this.a;
            int current = this.c;
            this.c = current + 1;
            return values[current];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoing the increment keeps c at the length, so for a two-element array the third
            // and all later calls throw with c at 2.
            this.c--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
