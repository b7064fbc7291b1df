/*
 * Holds exactly ten elements in ten final fields, mapping index 0 to first through index 9 to
 * tenth. Size is always 10, and every other list behaviour comes from ImmutableList through get
 * and size, so the list equals any List with the same ten elements in order.
 */
package util.immutable;

import consumers.ObjConsumer;

import java.io.Serializable;
import java.util.RandomAccess;

public final class TenItemList<T> extends ImmutableList<T> implements Serializable, RandomAccess {

    /**
     * Field order is index order; nulls are allowed because the constructor stores arguments as
     * given.
     */
    public final T first;
    public final T second;
    public final T third;
    public final T fourth;
    public final T fifth;
    public final T sixth;
    public final T seventh;
    public final T eighth;
    public final T ninth;
    public final T tenth;
    private static final long serialVersionUID = 1;

    /**
     * Tests indices one by one; for example get(4) returns fifth, while get(10) or get(-1) falls
     * past every test and throws IndexOutOfBoundsException.
     */
    @Override // java.util.List
    public final T get(int index) {
        if (index == 0) {
            return this.first;
        }
        if (index == 1) {
            return this.second;
        }
        if (index == 2) {
            return this.third;
        }
        if (index == 3) {
            return this.fourth;
        }
        if (index == 4) {
            return this.fifth;
        }
        if (index == 5) {
            return this.sixth;
        }
        if (index == 6) {
            return this.seventh;
        }
        if (index == 7) {
            return this.eighth;
        }
        if (index == 8) {
            return this.ninth;
        }
        if (index == 9) {
            return this.tenth;
        }
        throw new IndexOutOfBoundsException(android.support.v4.media.f_2.c("Index: ", index, ", Size: 10"));
    }

    public TenItemList(T first, T second, T third, T fourth, T fifth, T sixth, T seventh, T eighth, T ninth, T tenth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
        this.eighth = eighth;
        this.ninth = ninth;
        this.tenth = tenth;
    }

    @Override
    public final void each(ObjConsumer<? super T> objConsumer) {
        // Reads the fields directly, skipping get and its bounds tests, and calls the consumer ten
        // times in index order, null elements included.
        objConsumer.accept(this.first);
        objConsumer.accept(this.second);
        objConsumer.accept(this.third);
        objConsumer.accept(this.fourth);
        objConsumer.accept(this.fifth);
        objConsumer.accept(this.sixth);
        objConsumer.accept(this.seventh);
        objConsumer.accept(this.eighth);
        objConsumer.accept(this.ninth);
        objConsumer.accept(this.tenth);
    }

    @Override // java.util.List
    public final int size() {
        // Fixed at 10, whether or not some elements are null.
        return 10;
    }
}
