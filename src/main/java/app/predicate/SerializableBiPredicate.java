/*
 * A BiPredicate that is also Serializable. Implementers write accept and test forwards to it, so
 * lambdas of this type can be serialized.
 */
package app.predicate;

import java.io.Serializable;
import java.util.function.BiPredicate;

@FunctionalInterface
public interface SerializableBiPredicate<T_1, T_2> extends BiPredicate<T_1, T_2>, Serializable {
    boolean accept(T_1 t_1, T_2 t_2);

    @Override
    default boolean test(T_1 t_1, T_2 t_2) {
        return accept(t_1, t_2);
    }
}
