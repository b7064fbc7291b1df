/*
 * Holds exactly two elements, first at index 0 and second at index 1, with size fixed at 2; the
 * other list behaviour comes from ImmutableList.
 */
package util.immutable;

import consumers.ObjConsumer;

import j$.util.Objects;

import java.io.Serializable;
import java.util.RandomAccess;

public final class TwoItemList<T> extends ImmutableList<T> implements Serializable, RandomAccess {

    public final T first;
    public final T second;
    private static final long serialVersionUID = 1;

    @Override // java.util.List
    public final T get(int index) {
        // Any index other than 0 or 1, negative included, throws IndexOutOfBoundsException.
        if (index == 0) {
            return this.first;
        }
        if (index == 1) {
            return this.second;
        }
        throw new IndexOutOfBoundsException(android.support.v4.media.f_2.c("Index: ", index, ", Size: 2"));
    }

    public TwoItemList(T first, T second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void each(ObjConsumer<? super T> objConsumer) {
        objConsumer.accept(this.first);
        objConsumer.accept(this.second);
    }

    @Override // java.util.List
    public final boolean contains(Object obj) {
        // Objects.equals lets a null argument match a null element, and first is checked before
        // second.
        return Objects.equals(obj, this.first) || Objects.equals(obj, this.second);
    }

    @Override // java.util.List
    public final int size() {
        return 2;
    }
}
