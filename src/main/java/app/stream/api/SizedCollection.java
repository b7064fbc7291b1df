package app.stream.api;

/**
 * An interface denoting that a collection has an accessible number of elements.
 */
public interface SizedCollection {

    /**
     * Both size and isEmpty are abstract, so implementations must keep them consistent.
     */
    int size();

    boolean isEmpty();

    void appendJoined(StringBuilder sb, String separator, String suffix);
}
