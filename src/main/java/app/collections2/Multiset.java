/*
 * Raw Set that is also Container, Mutable and Cloneable, convertible to Index.
 */
package app.collections2;

import app.traits.Mutable;

import java.util.Set;

public interface Multiset<T> extends Container, Mutable, Set, Cloneable {

	Index<T> toIndex();

}
