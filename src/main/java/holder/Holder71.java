/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder71{static{new Holder71();}}
