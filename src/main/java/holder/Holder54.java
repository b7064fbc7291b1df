/*
 * Creates one unreferenced instance of itself when the class initializes.
 */
package holder;

public final class Holder54{static{new Holder54();}}
