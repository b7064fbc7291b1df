/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder37{static{new Holder37();}}
