package app.collect.factory;

import java.util.Map;

public interface MapFactory {

    <K, V>
    g10.b_2<K, V> empty();

    /**
     * Returns an instance built from the given {@link Map}.
     *
     * @param map the source map
     */
    <K, V> g10.b_2<K, V> fromMap(Map<K, V> map);
}
