/*
 * Immutable bidirectional map built from a forward and a backward store; Java serialization writes
 * a SerializedMap in its place, which stores the entries and rebuilds a map on read.
 */
package app.immutable;

import java.io.Serializable;
import store.MapStore;

public final class ImmutableBiMap<K, V> extends ImmutableBiMapBase<K, V> implements Serializable {

	private static final long serialVersionUID = 1;

	public ImmutableBiMap(MapStore<K, V> forward, MapStore<V, K> backward) {
		super(forward, backward);
	}

	private Object writeReplace() {
		return new SerializedMap<K, V>(this);
	}

}
