/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder13{static{new Holder13();}}
