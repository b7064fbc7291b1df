/*
 * Declares a generic factory whose of() returns a g10.a_2 with keys K and values V.
 */
package app.collect.factory;

public interface EmptyMapFactory {

    <K, V> g10.a_2<K, V>
    of();
}
