/*
 * A Predicate that is also Serializable. Implementations supply accept, and test forwards to it.
 */
package app.predicate;

import java.io.Serializable;
import java.util.function.Predicate;

@FunctionalInterface
public interface SerializablePredicate<T> extends Predicate<T>, Serializable {
    boolean accept(T t_1);

    @Override
    default boolean test(T t_1) {
        return accept(t_1);
    }
}
