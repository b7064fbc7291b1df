/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder29{static{new Holder29();}}
