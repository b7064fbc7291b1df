/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder46{static{new Holder46();}}
