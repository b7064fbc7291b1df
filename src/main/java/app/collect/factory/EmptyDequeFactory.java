/*
 * Declares a generic factory that returns a d_2 keyed by K with values V.
 */
package app.collect.factory;

import g10.d_2;

public interface EmptyDequeFactory {

    <K, V> d_2<K, V>
    empty();
}
