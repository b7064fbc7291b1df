/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder47{static{new Holder47();}}
