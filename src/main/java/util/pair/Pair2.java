/*
 * Declares a serializable pair of two typed values that can be compared with other pairs of the
 * same types.
 */
package util.pair;

import java.io.Serializable;

public interface Pair2<T1, T2> extends Serializable, Comparable<Pair2<T1, T2>> {
    T1 first();

    T2 second();
}
