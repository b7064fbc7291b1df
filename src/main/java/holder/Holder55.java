/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder55{static{new Holder55();}}
