/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder18{static{new Holder18();}}
