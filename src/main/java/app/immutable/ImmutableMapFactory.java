/*
 * Turns any map into an ImmutableMap with forward and backward stores. Empty input yields one
 * shared EMPTY instance, existing immutable maps come back unchanged, bi-maps are copied with
 * their inverse, and plain maps get an inverse built by hand.
 */
package app.immutable;

import consumer.MapConsumer;
import java.util.Map;
import lookup.ModelTypes;
import maps.BiMap;
import maps.ImmutableMap;
import store.MapStore;
import store.MutableMapStore;
import wrapper.MapWrapperFactory;

/**
 * Builds immutable bidirectional maps from plain maps.
 */
public final class ImmutableMapFactory implements MapWrapperFactory {

	public static final ImmutableBiMap<?, ?> EMPTY = new ImmutableBiMap<>(ModelTypes.ENUM_TYPE.empty(), ModelTypes.ENUM_TYPE.empty());

	static {
		new ImmutableMapFactory();
	}

	public ImmutableMapFactory() {
	}

	@SuppressWarnings("unchecked")
	@Override
	public <K, V> ImmutableMap<K, V> wrapMap(Map<K, V> map) {
		// Checked first, so an empty ImmutableMap or BiMap also yields EMPTY rather than itself or
		// a copy.
		if (map.isEmpty()) {
			return emptyMap();
		}

		if (map instanceof ImmutableMap) {
			return (ImmutableMap<K, V>) map;
		}

		if (map instanceof maps.BiMap<?, ?>) {
			return copyOfBiMap((BiMap<K, V>) map);
		}

		// Example: {a=1, b=2} gives forward {a=1, b=2}; the consumer fills bw with {1=a, 2=b},
		// which is then frozen into bwi.
		MapStore<K, V> fw = ModelTypes.ENUM_TYPE.fromMap(map);
		MutableMapStore<V, K> bw = ModelTypes.METHOD_TYPE.empty();

		fw.forEach(new MapConsumer(bw));

		MapStore<V, K> bwi = ModelTypes.ENUM_TYPE.fromMap(bw);

		return new ImmutableBiMap<>(fw, bwi);
	}

	@SuppressWarnings("unchecked")
	public <K, V> ImmutableMap<K, V> emptyMap() {
		return (ImmutableMap<K, V>) EMPTY;
	}

	/**
	 * Creates an immutable copy of the given bi-map.
	 */
	public <K, V> ImmutableMap<K, V> copyOfBiMap(BiMap<K, V> bimap) {
		// Both directions are copied from the bi-map itself, so no inverse has to be derived entry
		// by entry.
		MapStore<K, V> fw = ModelTypes.ENUM_TYPE.fromMap(bimap);
		MapStore<V, K> bw = ModelTypes.ENUM_TYPE.fromMap(bimap.inverse());
		return new ImmutableBiMap<>(fw, bw);
	}

}
