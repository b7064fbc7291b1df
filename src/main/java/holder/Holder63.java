/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder63{static{new Holder63();}}
