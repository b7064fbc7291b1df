/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder52{static{new Holder52();}}
