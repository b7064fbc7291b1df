/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder17{static{new Holder17();}}
