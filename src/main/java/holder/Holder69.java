/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder69{static{new Holder69();}}
