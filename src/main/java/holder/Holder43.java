/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder43{static{new Holder43();}}
