/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder39{static{new Holder39();}}
