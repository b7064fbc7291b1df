/*
 * Marker interface extending MutableIteratorMarker, with a nested GroupMarker that does the same.
 */
package markers;

public interface MarkerGroup extends MutableIteratorMarker {

    public interface GroupMarker extends MutableIteratorMarker {}
}
