/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder67{static{new Holder67();}}
