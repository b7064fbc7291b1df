/*
 * Strategy for testing two values for equality, with a separate reset operation.
 */
package app.flow;

public interface EqualityChecker<T> {
    void reset();

    boolean areEqual(T first, T second);
}
