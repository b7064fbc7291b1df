package app.collections4;

import java.util.Map;

/**
 * snapshot returns a plain Object, so callers must cast the result.
 */
public interface SnapshotMap<K, V> extends Map<K, V>, markers.MutableIteratorMarker {
    Object snapshot();
}
