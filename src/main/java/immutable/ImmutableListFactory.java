/*
 * Declares factories for Index values: a copy from any Iterable, and of() overloads taking zero to
 * four elements.
 */
package immutable;

import app.collections2.Index;

public interface ImmutableListFactory {
    <T> Index<T> copyOf(Iterable<? extends T> iterable);

    <T> Index<T> of(T t);

    <T> Index<T> of(T t, T t1);

    <T> Index<T> of(T t, T t1, T t2);

    <T> Index<T> of(T t, T t1, T t2, T t3);

    <T> Index<T> of();
}
