/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder15{static{new Holder15();}}
