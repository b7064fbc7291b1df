/*
 * Extends PrimitiveLongCollection with a visit by IndexedConsumer, a long value's position lookup,
 * and size2.
 */
package util.indexed;

import app.stream.api.PrimitiveLongCollection;

import indexing.IndexedConsumer;

public interface IndexedVisitable extends PrimitiveLongCollection {
    void accept(IndexedConsumer indexedConsumer);

    int indexOf(long value);

    int size2();
}
