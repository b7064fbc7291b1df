/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder25{static{new Holder25();}}
