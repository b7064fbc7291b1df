/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder53{static{new Holder53();}}
