/*
 * Marker interface that adds nothing to MutableIteratorMarker.
 */
package markers;

public interface ExtendedMarker extends MutableIteratorMarker {}
