/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder10{static{new Holder10();}}
