package wrapper;

import java.util.Map;

import mapping.MapView;

/**
 * A factory interface for construction of [MapView] implementations.
 */
public interface MapWrapperFactory {

    /**
     * Returns a [MapView] that wraps over the given [map].
     */
    <K, V> MapView<K, V> wrapMap(Map<K, V> map);
}
