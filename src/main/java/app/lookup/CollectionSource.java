/*
 * Contract for producing an IndexedSequence, either from a collection of longs or empty.
 */
package app.lookup;

import app.stream.api.PrimitiveLongCollection;
import util.indexed.IndexedSequence;

public interface CollectionSource {
	public IndexedSequence createSource(PrimitiveLongCollection values);
	public IndexedSequence empty();
}
