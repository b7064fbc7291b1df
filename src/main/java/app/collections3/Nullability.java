/*
 * Models whether a type may hold null as one boolean fixed at construction. NotNull and Nullable
 * offer shared instances set to false and true, while Unresolved takes a string it does not keep
 * and reports false.
 */
package app.collections3;

public abstract class Nullability {
    public static final class NotNull extends Nullability {
        public static final NotNull INSTANCE;

        static {
            INSTANCE = new NotNull();
        }

        public NotNull() {
            super(false);
        }
    }

    public static final class Nullable extends Nullability {
        public static final Nullable INSTANCE;

        static {
            INSTANCE = new Nullable();
        }

        public Nullable() {
            super(true);
        }
    }

    public static final class Unresolved extends Nullability {
        public Unresolved(String s) {
            super(false);
        }
    }

    public final boolean nullable;

    public Nullability(boolean nullable) {
        this.nullable = nullable;
    }
}
