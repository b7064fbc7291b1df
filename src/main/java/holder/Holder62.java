/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder62{static{new Holder62();}}
