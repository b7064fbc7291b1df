package j$.util.function;

import java.util.Objects;

public interface BiPredicate<T, U> {
    default BiPredicate and(BiPredicate predicate) {
        // A null argument fails here, when composing, not later in test.
        Objects.requireNonNull(predicate);
        return new d(this, predicate);
    }

    default BiPredicate or(BiPredicate predicate) {
        Objects.requireNonNull(predicate);
        return new c_2(this, predicate);
    }

    default BiPredicate negate() {
        return new e_2(this);
    }

    boolean test(Object t, Object u);
}
