/*
 * Base class that keeps the cw.a_2 passed to its constructor in type.
 */
package holder2;

public abstract class TypedHolder<T> {
    public final cw.a_2<T> type;

    public TypedHolder(cw.a_2 factory) {
        this.type = factory;
    }

    public TypedHolder() {
        throw null;
    }
}
