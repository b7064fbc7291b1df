/*
 * Declares Multiset factories: a copy from an Iterable, one given an expected size, and one via
 * empty().
 */
package immutable;

import app.collections2.Multiset;

public interface ImmutableSetFactory {
    <T> Multiset<T> copyOf(Iterable<? extends T> iterable);

    <T> Multiset<T> withExpectedSize(int i);

    <T> Multiset<T> empty();
}
