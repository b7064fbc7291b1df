/*
 * Declares one generic factory, of(), that takes no elements and returns a Bag.
 */
package immutable;

import app.collections2.Bag;

public interface ImmutableFactory {
    <T> Bag<T> of();
}
