/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder03{static{new Holder03();}}
