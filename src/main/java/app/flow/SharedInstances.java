/*
 * Holds two separate shared SharedKey instances, both built with argument 0.
 */
package app.flow;

public final class SharedInstances {
    public static final SharedKey primary = new SharedKey(0);
    public static final SharedKey secondary = new SharedKey(0);
}
