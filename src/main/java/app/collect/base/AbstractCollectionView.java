package app.collect.base;

import androidx.fragment.app.a1_2;

import app.stream.api.e_2;

import q00.b_2;

/**
 * Base class that derives {@code isEmpty()} from {@code size()} and formats its elements in
 * square brackets.
 */
public abstract class AbstractCollectionView implements e_2 {

    @Override
    public boolean isEmpty() {
        // Relies on size() alone.
        return size() == 0;
    }

    @Override
    public final j10.e_2 p() {
        return a10.e_2.b.a(this);
    }

    @Override
    public final void r(b_2 action) {
        // r is final and delegates to o, so subclasses change the behaviour through o.
        o(action);
    }

    @Override
    public final String toString() {
        return a1_2.a(this, "[", "]");
    }
}
