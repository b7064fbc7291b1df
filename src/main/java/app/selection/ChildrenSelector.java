package app.selection;

import java.util.Collection;

import app.collections4.b0_2;

/**
 * Returns the collection given by {@code d()} of an element, or of the element returned by its
 * {@code a()} when {@code useParent} is set, or an empty list when there is none.
 */
public final class ChildrenSelector<N> implements py.a_2.c_2 {

    public final boolean useParent;

    public ChildrenSelector(boolean useParent) {
        this.useParent = useParent;
    }

    @Override
    public Iterable d(Object element) {
        // The element must be null or an sw.b_2; any other type makes this cast throw
        // ClassCastException.
        sw.b_2 child = (sw.b_2) element;
        if (useParent) {
            child = child != null ? child.a() : null;
        }
        Collection children = child != null ? child.d() : null;
        // A null element or a null result falls back to b0_2.a instead of being returned as null.
        return children == null ? b0_2.a : children;
    }
}
