/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder64{static{new Holder64();}}
