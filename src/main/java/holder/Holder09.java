/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder09{static{new Holder09();}}
