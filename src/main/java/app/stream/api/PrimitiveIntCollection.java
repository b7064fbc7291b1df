package app.stream.api;

/**
 * A sized collection of {@code int} values.
 */
public interface PrimitiveIntCollection extends SizedCollection {

    int[] toArray();
    
    /**
     * Takes a primitive int, so callers pass values without boxing.
     */
    boolean contains(int value);
}
