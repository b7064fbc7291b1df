/*
 * Marker interface joining Multiset and Mutable, adding no members.
 */
package app.collections2;

import app.traits.Mutable;

public interface Bag<T> extends Multiset<T>, Mutable {

}
