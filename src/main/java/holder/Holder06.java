/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder06{static{new Holder06();}}
