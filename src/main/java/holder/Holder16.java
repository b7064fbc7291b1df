/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder16{static{new Holder16();}}
