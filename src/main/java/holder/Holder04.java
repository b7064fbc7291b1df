/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder04{static{new Holder04();}}
