/*
 * Joins PrimitiveSpliterator and IndexedVisitable into one type without adding members.
 */
package util.indexed;

import sequence.PrimitiveSpliterator;

public interface IndexedSequence extends PrimitiveSpliterator, IndexedVisitable {
}
