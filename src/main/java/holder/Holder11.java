/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder11{static{new Holder11();}}
