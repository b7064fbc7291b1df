/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder40{static{new Holder40();}}
