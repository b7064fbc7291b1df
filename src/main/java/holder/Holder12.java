/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder12{static{new Holder12();}}
