package j$.util.function;

import java.util.Objects;

public interface Function<T, R> {
    default Function andThen(Function after) {
        // A null argument fails at composition, not on the first apply.
        Objects.requireNonNull(after);
        return new j(this, after);
    }

    default Function compose(Function before) {
        Objects.requireNonNull(before);
        return new k_2(this, before);
    }

    Object apply(Object t);
}
