/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder05{static{new Holder05();}}
